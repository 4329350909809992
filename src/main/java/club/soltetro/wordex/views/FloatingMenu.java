/*
 * Lays out a FloatingButton at the bottom centre of the view, with up to three more child views
 * that fan out on an arc above it when the menu opens. Clicking the button toggles the menu. When
 * open, the layout itself becomes clickable and focused, so a tap outside the items or a Back key
 * release closes it. Open and close only change the radius used in onLayout and then request a
 * layout, optionally wrapped in a 200 ms ChangeBounds transition. A static list of instances lets
 * opening one menu close every other visible one.
 */
package club.soltetro.wordex.views;

import android.content.Context;
import android.graphics.Point;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import club.soltetro.wordex.views.system.CustFrameLayout;
import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.java.structures.WeakList;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class FloatingMenu extends CustFrameLayout {

	/**
	 * Centre of the main button, recomputed on each measure and used by onLayout as the origin for
	 * every child.
	 */
	private final Point center = new Point();

	private boolean expanded;
	/**
	 * 0 while closed, so every extra child sits on the button centre; open() copies expandedRadius
	 * into it.
	 */
	private int radius;
	private int expandedRadius;
	private FloatingButton button;

	public FloatingMenu(Context context) {
		super(context);
		init(context, null);
	}

	public FloatingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FloatingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public FloatingMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Focusable in touch mode is needed for requestFocus() in open() to succeed, so the key
		// listener receives Back presses.
		setFocusableInTouchMode(true);
		setOnKeyListener(backKeyListener);

		// The listener fields already exist here because field initializers run before the rest of
		// the constructor body. Clickability is switched on only while the menu is open.
		setOnClickListener(closeCallback);
		setClickable(false);

		// The button takes the same XML attributes as the menu, so its colour and image come from
		// the menu's own declaration. It is child 0, and every loop below skips index 0.
		button = new FloatingButton(context, attrs);

		addView(button);

		setOnMenuClickListener(toggleCallback);

		instances.cleanUp();
		instances.add(this);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wdth = MeasureSpec.getSize(widthMeasureSpec);
		int hght = MeasureSpec.getSize(heightMeasureSpec);

		// The large AT_MOST bound lets the button fall back to its own fixed size, since that mode
		// is not EXACTLY.
		button.measure(unspecifiedSpec, unspecifiedSpec);

		int buttonWdth = button.getMeasuredWidth();
		int buttonHght = button.getMeasuredHeight();

		center.x = (wdth - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		// The button's centre rests on the bottom padding, horizontally centred in the padded
		// width.
		center.y = hght - getPaddingBottom() - buttonHght / 2;

		// A button 100 px high gives a 115 px radius, which takes effect at the next open().
		expandedRadius = (int)(buttonHght * 1.15);

		int count = getChildCount();

		for (int i = 1; i < count; i++) {
			View child = getChildAt(i);

			if (isOpen()) {
				child.measure(unspecifiedSpec, unspecifiedSpec);
			}
			else {
				// Closed items are shrunk to 5x5 px. A FloatingButton whose size / 7 exceeds 5
				// then skips drawing and turns unclickable.
				child.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
			}
		}

		setMeasuredDimension(wdth, hght);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = button.getMeasuredWidth();
		int height = button.getMeasuredHeight();

		button.layout(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);

		int count = getChildCount();

		ArrayList<View> views = new ArrayList<>();

		// Only visible extra children are positioned, and the visible count selects the angle row,
		// so items spread evenly whatever is hidden.
		for (int i = 1; i < count; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() != VISIBLE) {
				continue;
			}

			views.add(child);
		}

		count = views.size();

		for (int i = 0; i < count; i++) {
			View child = views.get(i);
			int wdth = child.getMeasuredWidth();
			int hght = child.getMeasuredHeight();

			Point offs = computeOffset(i, count);

			// Y is subtracted because a positive sine must move the item upward on screen. With
			// two items and radius 115, the offsets are (-57, 99) and (57, 99): up-left and
			// up-right of the button.
			child.layout(center.x + offs.x - (wdth / 2),
						 center.y - offs.y - (hght / 2),
						 center.x + offs.x + (wdth / 2),
						 center.y - offs.y + (hght / 2));
		}
	}

	@SuppressWarnings("FeatureEnvy")
	private Point computeOffset(int i, int max) {
		Asserts.isTrue(i < max);

		// The row index is the visible item count, so rows exist only for 1 to 3 items; with zero
		// items this is never reached, and the null row 0 is never read.
		final double angle = angles[max][i];
		int x = (int)(Math.cos(angle) * radius);
		int y = (int)(Math.sin(angle) * radius);
		return new Point(x, y);
	}

	public void setColor(int color) {
		button.setColor(color);
	}

	public void setColorRes(int colorRes) {
		Asserts.isTrue(colorRes > 0);

		setColor(Colors.get(getContext(), colorRes));
	}

	@SuppressWarnings("MethodOnlyUsedFromInnerClass")
	public void setOnMenuClickListener(Callback<View> callback) {
		// Passing null restores the default open/close toggle.
		if (callback != null) {
			button.setOnClickListener(callback);
		}
		else {
			button.setOnClickListener(toggleCallback);
		}
	}

	@SuppressWarnings("MethodOnlyUsedFromInnerClass")
	public void open() {
		if (! expanded) {
			expanded = true;
			radius = expandedRadius;

			// Focus lets the Back key reach backKeyListener, and clickability lets taps on the
			// empty area reach closeCallback.
			requestFocus();
			setClickable(true);
			requestLayoutAnimated(true);

			// Only one menu stays open at a time
			for (FloatingMenu menu : instances) {
				// Other menus are closed with animation and brought to the front. Entries are
				// null-checked, and hidden menus are left as they are.
				if ((menu != null) && (menu != FloatingMenu.this) && (menu.getVisibility() == VISIBLE)) {
					menu.close(true);
					menu.bringToFront();
				}
			}
		}
	}

	@SuppressWarnings("MethodOnlyUsedFromInnerClass")
	public boolean isOpen() {
		return expanded;
	}

	@SuppressWarnings("MethodOnlyUsedFromInnerClass")
	public void close(boolean animated) {
		if (expanded) {
			expanded = false;
			// Resetting the radius to 0 makes the next layout collapse every item onto the button
			// centre.
			radius = 0;

			clearFocus();
			setClickable(false);
			requestLayoutAnimated(animated);
		}
	}

	private void requestLayoutAnimated(final boolean animated) {
		if (animated) {
			ChangeBounds cb = new ChangeBounds();
			cb.setDuration(200L);
			// beginDelayedTransition records the current child bounds, so the following layout
			// pass animates items between the collapsed and fanned positions.
			TransitionManager.beginDelayedTransition(FloatingMenu.this, cb);
		}

		requestLayout();
	}

	private final View.OnKeyListener backKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key release is consumed, and only while expanded, so Back works as usual
			// when the menu is closed.
			if (expanded && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
				close(true);
				return true;
			}

			return false;
		}
	};

	private final Callback<View> toggleCallback = new Callback<View>(null) {
		@Override
		protected void handle(View v) {
			if (isOpen()) {
				close(true);
			}
			else {
				open();
			}
		}
	};

	private final Callback<View> closeCallback = new Callback<View>(null) {
		@Override
		protected void handle(View v) {
			close(true);
		}
	};

	// region Static parts
	private static final WeakList<FloatingMenu> instances = new WeakList<>();
	private static final int unspecifiedSpec = MeasureSpec.makeMeasureSpec(100500, MeasureSpec.AT_MOST);

	@SuppressWarnings("MagicNumber")
	private static final double x120 = Math.toRadians(120);
	@SuppressWarnings("MagicNumber")
	private static final double x90 = Math.toRadians(90);
	@SuppressWarnings("MagicNumber")
	private static final double x135 = Math.toRadians(135);

	@SuppressWarnings("MagicNumber")
	private static final double x45 = Math.toRadians(45);
	@SuppressWarnings("MagicNumber")
	private static final double x60 = Math.toRadians(60);
	/**
	 * Angles are in radians, measured counter-clockwise from the right; each row is symmetric
	 * about straight up (90), so the items fan evenly above the button.
	 */
	private static final double[][] angles = {
			                                         null,
			                                         {
					                                         x90                                       /* 1 */
			                                         },
			                                         {
					                                         x120, x60                                 /* 2 */
			                                         },
			                                         {
					                                         x135, x90, x45                            /* 3 */
			                                         },
			                                         /* We use max 3 items */
	};
	// endregion
}
