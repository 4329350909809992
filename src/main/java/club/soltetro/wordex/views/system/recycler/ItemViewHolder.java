/*
 * View holder that turns clicks and long clicks on its item view into AdapterView-style listener
 * calls carrying the holder's adapter position.
 */
package club.soltetro.wordex.views.system.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

public class ItemViewHolder extends RecyclerView.ViewHolder
{

	public ItemViewHolder(View view)
	{
		super(view);
	}

	void bindItemClickListener(final AdapterView.OnItemClickListener listener)
	{
		itemView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int position = getAdapterPosition();
				// No AdapterView exists here, so the parent is null and the id is always 0. The
				// position may be NO_POSITION while the item is being removed.
				listener.onItemClick(null, v, position, 0);
			}
		});
	}

	void bindItemLongClickListener(final AdapterView.OnItemLongClickListener listener)
	{
		itemView.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				int position = getAdapterPosition();
				return listener.onItemLongClick(null, v, position, 0);
			}
		});
	}

	protected String getString(int id)
	{
		return itemView != null ? itemView.getContext().getString(id) : null;
	}
}
