/*
 * RecyclerView that turns item clicks into position callbacks. Any adapter attached to it must be
 * a BaseRecyclerAdapter, which receives two internal listeners. These forward the clicked position
 * to the callbacks set here and read them at click time, so the callbacks may be set before or
 * after the adapter.
 */
package club.soltetro.wordex.views.system.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class BaseRecyclerView extends RecyclerView
{

	private boolean clickEnabled = true;
	private Callback<Integer> itemClickCallback;
	private Callback<Integer> itemLongClickCallback;

	public BaseRecyclerView(Context context)
	{
		super(context);
		init(context, null);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		setFocusable(false);
		setNestedScrollingEnabled(false);

		if (attrs != null)
		{
			// Dividers are added only when the view has XML attributes to read them from.
			addItemDecoration(new DividerItemDecoration(context, attrs));
		}
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter)
	{
		// A layout manager must be set before the adapter.
		final RecyclerView.LayoutManager layoutManager = getLayoutManager();
		Asserts.notNull(layoutManager);

		super.setAdapter(adapter);

		// Skipped in layout editor preview.
		if (!isInEditMode() && adapter != null)
		{
			final BaseRecyclerAdapter recyclerAdapter = (BaseRecyclerAdapter) adapter;
			recyclerAdapter.setItemClickListener(itemClickListener);
			recyclerAdapter.setItemLongClickListener(itemLongClickListener);
		}
	}

	public void setOnItemClickListener(final Callback<Integer> itemClickCallback)
	{
		this.itemClickCallback = itemClickCallback;
	}

	public void setOnItemLongClickListener(Callback<Integer> itemLongClickCallback)
	{
		this.itemLongClickCallback = itemLongClickCallback;
	}

	@Override
	public void setClickable(boolean clickable)
	{
		// Only records the flag that gates both internal listeners, and leaves the view's own
		// clickable state unchanged.
		clickEnabled = clickable;
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (clickEnabled && itemClickCallback != null)
			{
				itemClickCallback.call(position);
			}
		}
	};

	private final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener()
	{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (clickEnabled && itemLongClickCallback != null)
			{
				itemLongClickCallback.call(position);
				// Returning true consumes the long press. With clicks disabled or no callback set,
				// it falls through to normal handling.
				return true;
			}

			return false;
		}
	};
}
