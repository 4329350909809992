/*
 * Draws a divider drawable between the items of a list laid out by a LinearLayoutManager, taking
 * the drawable and its padding from the android divider and dividerPadding attributes in the
 * recycler's XML. getItemOffsets reserves room for the divider before each item except the one at
 * adapter position 0. onDraw paints the divider into that reserved space, so dividers appear only
 * between items. Without a divider drawable both methods do nothing.
 */
package club.soltetro.wordex.views.system.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import club.brivoza.architecture.java.utils.Asserts;

class DividerItemDecoration extends RecyclerView.ItemDecoration
{

	private Drawable divider;
	private int dividerPadding;

	DividerItemDecoration(Context context, AttributeSet attrs)
	{
		Asserts.notNull(context);
		Asserts.notNull(attrs);

		// Indexes 0 and 1 in the TypedArray follow the order of this attribute array. Calling
		// recycle returns the array to the pool after reading.
		final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.divider, android.R.attr.dividerPadding});

		divider = a.getDrawable(0);
		dividerPadding = a.getDimensionPixelOffset(1, 0);
		a.recycle();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		super.getItemOffsets(outRect, view, parent, state);

		if (divider == null)
		{
			return;
		}

		if (parent.getChildAdapterPosition(view) == 0)
		{
			return;
		}

		int orientation = getOrientation(parent);

		// Vertical lists reserve the divider's height above the item, and horizontal ones reserve
		// its width to the left.
		if (orientation == LinearLayoutManager.VERTICAL)
		{
			outRect.top = divider.getIntrinsicHeight();
		}
		else
		{
			outRect.left = divider.getIntrinsicWidth();
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		if (divider == null)
		{
			return;
		}

		int orientation = getOrientation(parent);
		int childCount;

		if (orientation == LinearLayoutManager.VERTICAL)
		{
			// dividerPadding insets vertical dividers at both ends. Horizontal dividers ignore it
			// and span the padded height.
			final int dividerLeft = parent.getPaddingLeft() + dividerPadding;
			final int dividerRight = parent.getWidth() - parent.getPaddingRight() - dividerPadding;

			childCount = parent.getChildCount();

			for (int i = 0; i < childCount; i++)
			{
				final View child = parent.getChildAt(i);
				if (parent.getChildAdapterPosition(child) == 0)
				{
					continue;
				}
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

				// The divider ends at the child's top edge minus its top margin. A child at top
				// 100 with margin 4 and a 2px divider gets bounds from 94 to 96.
				final int dividerBottom = child.getTop() - params.topMargin;
				final int dividerTop = dividerBottom - divider.getIntrinsicHeight();

				divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerTop + divider.getIntrinsicHeight());
				divider.draw(c);
			}
		}
		else
		{
			final int dividerTop = parent.getPaddingTop();
			final int dividerBottom = parent.getHeight() - parent.getPaddingBottom();

			childCount = parent.getChildCount();

			for (int i = 0; i < childCount; i++)
			{
				final View child = parent.getChildAt(i);
				if (parent.getChildAdapterPosition(child) == 0)
				{
					continue;
				}

				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int dividerLeft = child.getLeft() - params.leftMargin;
				final int dividerRight = dividerLeft + divider.getIntrinsicWidth();

				divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
				divider.draw(c);
			}
		}
	}

	private int getOrientation(RecyclerView parent)
	{
		final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

		// Any other layout manager fails this check.
		Asserts.isTrue(layoutManager instanceof LinearLayoutManager);

		final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
		return linearLayoutManager.getOrientation();
	}
}
