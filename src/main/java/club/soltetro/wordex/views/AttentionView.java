/*
 * Shows an animated tap hint over a target view, either at the target's center or at a given
 * offset inside it. showAt stores the target, moves this view into the target's nearest plain
 * FrameLayout ancestor, adds up getLeft and getTop along the parent chain to find the point, and
 * places itself by margins so its center lands there. A layout listener on the target's view tree
 * calls showAt again 200 ms after each relayout, so the hint follows the target as it moves. hide
 * detaches that listener, drops pending handler work and stops the animation.
 */
package club.soltetro.wordex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.java.utils.Asserts;

public class AttentionView extends AppCompatImageView {
	//---------------------------------------------------------------------------------------------
	// VARS
	//---------------------------------------------------------------------------------------------
	private AnimationDrawable tapAnimation;
	/**
	 * Read from layout_width and layout_height in pixels, -1 when absent; setPosition halves them
	 * to center the hint, and with -1 the integer half is 0.
	 */
	private int offsetWidth;
	private int offsetHeight;

	/**
	 * The target and its offset are kept so the layout listener can redraw the hint at the same
	 * spot; 0/0 means the center.
	 */
	private View target;
	private int targetX, targetY;

	private AttentionHandler handler;

	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			if(target != null) {
				// Clears every pending redraw before posting a new one, so a burst of layout
				// passes gives a single showAt 200 ms after the last one.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {
					@Override public void run() {
						// target is checked again because hide may have run during the delay.
						if(target != null) showAt(target, targetX, targetY);
					}
				}, 200);
			}
		}
	};


	//---------------------------------------------------------------------------------------------
	// LIFECYCLE
	//---------------------------------------------------------------------------------------------
	public AttentionView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public AttentionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public AttentionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		int[] set = new int[]{android.R.attr.layout_width, android.R.attr.layout_height};
		TypedArray array = context.obtainStyledAttributes(attrs, set);
		offsetWidth = array.getDimensionPixelSize(0, -1);
		offsetHeight = array.getDimensionPixelSize(1, -1);
		array.recycle();

		// Every constructor reaches this, so the handler exists before any showAt; a no-argument
		// Handler binds to the looper of the constructing thread.
		handler = new AttentionHandler();
	}


	//---------------------------------------------------------------------------------------------
	// LOGIC
	//---------------------------------------------------------------------------------------------
	public void pointAt(View view) {
		Asserts.notNull(view);
		// Offset 0/0 tells showAt to use the view's center.
		showAt(view, 0, 0);
	}

	public void pointAtOffset(View view, int x, int y) {
		Asserts.notNull(view);
		showAt(view, x, y);
	}

	public void pointAtPosition(final RecyclerView recyclerView
			, final int position
			, final int viewId) {
		Asserts.notNull(recyclerView);
		Asserts.isTrue(position >= 0);
		Runnable run = new Runnable() {
			@Override public void run() {
				// findViewByPosition returns null for an item not currently laid out, and then
				// nothing is shown.
				View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
				if(itemView != null){
					// A viewId above zero points at that child inside the item, or does nothing if
					// the child is missing; otherwise the whole item is used.
					if(viewId > 0) {
						View child = itemView.findViewById(viewId);
						if(child != null) pointAt(child);
					} else {
						pointAt(itemView);
					}
				}
			}
		};

		// run now if the list already has items, otherwise post it
		if(recyclerView.getLayoutManager().getChildCount() > 0) {
			run.run();
		}else{
			// With no children yet, the lookup runs later from the RecyclerView's message queue
			// instead of failing now.
			recyclerView.post(run);
		}
	}

	public void pointAtDelayed(final View view, int delay) {
		// hide does not cancel these posts, so a pending one still shows the hint when its delay
		// ends.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				pointAt(view);
			}
		}, delay);
	}

	public void pointAtPositionDelayed(final RecyclerView recyclerView, final int position, final int viewId, int delay){
		postDelayed(new Runnable() {
			@Override
			public void run() {
				pointAtPosition(recyclerView, position, viewId);
			}
		}, delay);
	}

	private void showAt(View view, int x, int y) {
		Asserts.notNull(view);
		try {
			// remember target, offset 0/0 means center
			if(target != null) target.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			target = view;
			targetX = x;
			targetY = y;

			// The old target's listener was removed first, so only one view tree is observed at a
			// time.
			target.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

			// Center example: a 100 by 40 view gives 50, 20; an unmeasured view gives 0, 0 and
			// returns early, but the listener is already registered, so the next layout pass
			// retries.
			if(x == 0 && y == 0) {
				x = view.getWidth() / 2;
				y = view.getHeight() / 2;

				// view has no size yet
				if(x == 0 && y == 0) return;
			}

			// calculate position
			FrameLayout here = findFrameParent(this);
			FrameLayout there = findFrameParent(view);
			// Margins only make sense relative to the frame that holds both views, so this view
			// moves into the target's frame when they differ.
			if(there != here) {
				here.removeView(this);
				there.addView(this);
			}

			Rect frame = new Rect();
			Point offset = new Point();
			there.getChildVisibleRect(view, frame, offset);

			// Example: target at left 30 inside a child placed at left 10 of the frame, x 50,
			// gives 90.
			int left = x + leftOffset(there, view);
			int top = y + topOffset(there, view);
			setPosition(left, top);

			// setup image
			if(tapAnimation == null) {
				// The animation is loaded once and reused by later showAt calls.
				tapAnimation = Images.getAnimation(getContext(), R.drawable.animation_tap);
				setBackgroundDrawable(tapAnimation);
			}

			// start animation
			if(!tapAnimation.isRunning()) tapAnimation.start();

			// make visible
			if(getVisibility() != VISIBLE) setVisibility(VISIBLE);

		} catch(Exception e) {
			// Any failure is logged with the view and point; the hint keeps its previous position
			// and visibility.
			Logs.logThrown(view, x, y, e);
		}
	}


	public void hide() {
		if(target != null) {
			target.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			target = null;
			targetX = 0;
			targetY = 0;

			handler.removeCallbacksAndMessages(null);
		}

		// stop animation and hide
		if(tapAnimation != null) {
			if(tapAnimation.isRunning()) tapAnimation.stop();
			// Visibility changes only once the animation exists, that is after the first showAt
			// got this far.
			setVisibility(GONE);
		}
	}


	//---------------------------------------------------------------------------------------------
	// HELPER
	//---------------------------------------------------------------------------------------------
	private void setPosition(int posX, int posY) {
		// Centers the hint on the point, e.g. a 48 px wide hint at x 90 gets a left margin of 66.
		int leftMargin = posX - offsetWidth / 2;
		int topMargin = posY - offsetHeight / 2;

		// The cast holds because this view sits in a FrameLayout, whose LayoutParams extend
		// MarginLayoutParams.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		// Skipping unchanged margins avoids a relayout that would fire the layout listener and
		// call showAt again.
		if(params.leftMargin != leftMargin || params.topMargin != topMargin) {
			// apply new margins
			params.setMargins(leftMargin, topMargin, 0, 0);
			setLayoutParams(params);
		}
	}

	private FrameLayout findFrameParent(View view) {
		FrameLayout frame;

		View parent = getParentView(view);
		if(parent != null) {
			// An exact class check, so FrameLayout subclasses are passed over and the search keeps
			// climbing.
			if(parent.getClass() == FrameLayout.class) {
				frame = (FrameLayout) parent;
			} else {
				frame = findFrameParent(parent);
			}
		} else {
			frame = null;
			// No plain FrameLayout up to the root: the assertion fails and null comes back.
			Asserts.fail(view);
		}
		return frame;
	}

	private View getParentView(View view) {
		Asserts.notNull(view);
		View parentView;

		ViewParent parent = view.getParent();
		if(parent == null) {
			parentView = null;
		} else if(parent instanceof View) {
			parentView = (View) parent;
		} else {
			// A parent that is not a View, such as the window root, ends the chain.
			parentView = null;
		}
		return parentView;
	}

	private int topOffset(FrameLayout frame, View view) {
		int top;
		View parent = getParentView(view);
		if(parent != null) {
			// getTop is relative to the direct parent, so offsets are added up the chain until the
			// parent is the frame.
			top = view.getTop();

			if(parent != frame) {
				top = top + topOffset(frame, parent);
			}
		} else {
			top = 0;
		}
		return top;
	}

	private int leftOffset(FrameLayout frame, View view) {
		int left;
		View parent = getParentView(view);
		if(parent != null) {
			left = view.getLeft();

			if(parent != frame) {
				left = left + leftOffset(frame, parent);
			}
		} else {
			left = 0;
		}
		return left;
	}

	/**
	 * Static nested class, so it holds no reference to the enclosing view.
	 */
	private static class AttentionHandler extends Handler {
	}
}
