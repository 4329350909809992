/*
 * Draws a progress ring: a full white circle with a colored arc over it that sweeps value percent
 * of the circle clockwise from the top. The stroke width comes from the android:width attribute,
 * not from the view's size. onMeasure forces a square size and insets the drawing bounds by half
 * the stroke so the whole stroke fits inside the view. setValue, setColorRes and setColorAlpha
 * change the arc paint or value and invalidate to trigger onDraw.
 */
package club.soltetro.wordex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.java.utils.Asserts;

public class CircleView extends View {
	//-----------------------------------------------------------------------------------------------------------------
	// VARS
	//-----------------------------------------------------------------------------------------------------------------
	private Paint arcPaint, backgroundPaint;
	private final RectF bounds = new RectF();

	/**
	 * value is a percentage from 0 to 100; setValue asserts that range.
	 */
	private float strokeWidth, value;

	public CircleView(Context context) {
		super(context);
		init(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// android:width here sets the ring's stroke thickness, 0 if absent.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.width});
		strokeWidth = a.getDimension(0, 0);
		a.recycle();

		arcPaint = new Paint();
		arcPaint.setDither(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.BUTT);
		arcPaint.setStrokeJoin(Paint.Join.BEVEL);
		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setAntiAlias(true);


		// Copies the arc paint's stroke settings before any color is set, so later color changes
		// affect only the arc.
		backgroundPaint = new Paint(arcPaint);
		backgroundPaint.setColor(Color.WHITE);

		// The layout editor preview shows the ring at 80 percent.
		if(isInEditMode()) setValue(80);
	}


	public void setValue(float value) {
		// An unchanged value returns without asserting or redrawing.
		if(value != this.value) {
			Asserts.isTrue(value >= 0, value);
			Asserts.isTrue(value <= 100, value);
			this.value = value;
			invalidate();
		}
	}

	public void setColorRes(int colorRes) {
		Asserts.isTrue(colorRes != 0);
		int color = Colors.get(getContext(), colorRes);
		arcPaint.setColor(color);
		invalidate();
	}

	public void setColorAlpha(int alpha) {
		// Paint.setColor also replaces the alpha, so this must follow setColorRes to take effect.
		arcPaint.setAlpha(alpha);
		invalidate();
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width, height, widthMode, heightMode;
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		widthMode = MeasureSpec.getMode(widthMeasureSpec);
		heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// update dimensions
		if(widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
			// Example: exact 200 by 150 becomes a 150 square; one exact side of 120 with the other
			// loose gives 120 by 120.
			width = Math.min(width, height);
			height = width;
		} else if(widthMode == MeasureSpec.EXACTLY) {
			heightMode = MeasureSpec.EXACTLY;
			height = width;
		} else if(heightMode == MeasureSpec.EXACTLY) {
			width = height;
			widthMode = MeasureSpec.EXACTLY;
		} else if(widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, height);
			height = width;
			widthMode = MeasureSpec.EXACTLY;
			heightMode = MeasureSpec.EXACTLY;
		} else if(widthMode == MeasureSpec.UNSPECIFIED) {
			// nothing to do
		} else if(heightMode == MeasureSpec.UNSPECIFIED) {
			// nothing to do
		} else {
			Asserts.fail("not expected", widthMode, width, heightMode, height);
		}

		// Strokes are centered on the path, so a 10 px stroke in a 100 px view uses bounds from 5
		// to 95 to stay unclipped.
		float halfStroke = strokeWidth / 2;
		bounds.top = halfStroke;
		bounds.bottom = height - halfStroke;
		bounds.left = halfStroke;
		bounds.right = width - halfStroke;

		setMeasuredDimension(width, height);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// Example: value 25 gives a 90 degree sweep.
		float degrees = (value / 100) * 360;

		canvas.drawArc(bounds, 0, 360, false, backgroundPaint);

		// start the arc at the top
		canvas.drawArc(bounds, -90, degrees, false, arcPaint);
	}
}
