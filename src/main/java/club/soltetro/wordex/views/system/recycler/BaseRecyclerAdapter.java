/*
 * Base recycler adapter that holds a list of items and, when that list is empty and an empty
 * message is set, shows a single message row instead. View type 1 marks that message row.
 * Subclasses supply every other type, create their holders and bind items, while the base wires
 * click listeners into each item holder it binds. The listeners come from BaseRecyclerView when it
 * attaches the adapter, and they must be set while the list is still empty.
 */
package club.soltetro.wordex.views.system.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter
{

	private ArrayList<T> items = new ArrayList<>();
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private String emptyMessage;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return newViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		final VH viewHolder = (VH) holder;
		bindViewHolder(viewHolder, position);
	}

	/**
	 * Keeps the given list itself rather than a copy, so later outside changes need another notify
	 * call.
	 */
	public void setItems(ArrayList<T> items)
	{
		Asserts.notNull(items);
		this.items = items;
		notifyDataSetChanged();
	}

	public ArrayList<T> getItems()
	{
		return items;
	}

	public T getItem(int position)
	{
		Asserts.isTrue(position >= 0);
		Asserts.isTrue(position < items.size());
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The message row has no item behind it and reports id -1. Subclasses give real ids
		// through getItemIdAt.
		if (isEmpty())
		{
			Asserts.equal(0, position);
			return -1;
		}
		else
		{
			return getItemIdAt(position);
		}
	}

	public long getItemIdAt(int position)
	{
		return -1;
	}

	@Override
	public int getItemCount()
	{
		// With no items and no message the adapter shows nothing; with a message it shows one row.
		if (isEmpty() && emptyMessage != null)
		{
			return 1;
		}
		else
		{
			return items.size();
		}
	}

	public boolean isEmpty()
	{
		return items.size() == 0;
	}

	@Override
	public final int getItemViewType(int position)
	{
		if (isEmpty())
		{
			Asserts.equal(0, position);
			return 1;
		}
		else
		{
			return getViewType(position);
		}
	}

	public int getViewType(int position)
	{
		return 2;
	}

	public abstract VH onCreateItemViewHolder(Context context, ViewGroup parent, int viewType);

	public final VH newViewHolder(ViewGroup parent, int viewType)
	{
		Asserts.notNull(parent);

		final Context context = parent.getContext();
		VH viewHolder;

		switch (viewType)
		{
			case 1:
			{
				// The root view of the message layout must be a CustTextView, because
				// bindViewHolder casts itemView to it.
				final View view = Inflaters.inflate(context, R.layout.view_ui_empty_message, parent, false);
				viewHolder = (VH) new ItemViewHolder(view);
				break;
			}

			default:
			{
				viewHolder = onCreateItemViewHolder(context, parent, viewType);
			}
		}

		return viewHolder;
	}

	public final void bindViewHolder(VH holder, int position)
	{
		Asserts.notNull(holder);
		Asserts.notNull(holder.itemView);

		switch (getItemViewType(position))
		{
			case 1:
			{
				Asserts.equal(0, position);
				((CustTextView) holder.itemView).setText(emptyMessage);
				break;
			}

			default:
			{
				Asserts.isTrue(position < getItemCount());

				// Listeners are attached during binding, so they reach every holder that shows an
				// item, including recycled ones.
				if (itemClickListener != null)
				{
					holder.bindItemClickListener(itemClickListener);
				}

				if (itemLongClickListener != null)
				{
					holder.bindItemLongClickListener(itemLongClickListener);
				}

				onBindItem(holder.itemView.getContext(), holder, position);
			}
		}
	}

	public abstract void onBindItem(Context context, VH holder, int position);

	void setItemClickListener(AdapterView.OnItemClickListener listener)
	{
		// Must run before any items are set; BaseRecyclerView calls it from setAdapter.
		Asserts.isTrue(isEmpty(), "Too late", getItems());
		itemClickListener = listener;
	}

	void setItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		Asserts.isTrue(isEmpty(), "Too late", getItems());
		itemLongClickListener = listener;
	}

	public void setEmptyMessage(String emptyMessage)
	{
		this.emptyMessage = emptyMessage;
	}
}
