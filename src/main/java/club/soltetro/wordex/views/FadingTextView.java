/*
 * Single-line text view that draws its text itself and, when the text is wider than the space
 * inside the padding, fades its right end to transparent with a horizontal gradient shader. The
 * gradient is rebuilt when layout changes, when the text changes and when the text color is set.
 * onDraw draws the text stored at the last layout, not the current getText, at the left padding
 * and a baseline worked out once at construction.
 */
package club.soltetro.wordex.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import club.soltetro.wordex.views.text.TextWrapper;
import club.brivoza.architecture.java.utils.Asserts;

public class FadingTextView extends AppCompatTextView {
	private static final int[] MAX_LINES_ATTRS = new int[] {android.R.attr.maxLines};
	/**
	 * The text stays solid up to 85 percent of the available width, then fades to transparent at
	 * the right edge.
	 */
	private static final float[] GRADIENT_STOPS = new float[] {0, 0.85f, 1};

	private LinearGradient fadeGradient;

	/**
	 * Negated top font metric, so adding the top padding places the first line's top at the
	 * padding edge.
	 */
	private float baseline;

	private int textColor;
	/**
	 * Updated only in onLayout, so new text shows after the next layout pass.
	 */
	private String lastText;

	public FadingTextView(Context context) {
		super(context);
		init(context, null);
	}

	public FadingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FadingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setWillNotDraw(false);

		// verify that maxLines = 1
		if(attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, MAX_LINES_ATTRS);
			if(a != null) {
				// Only one line is ever drawn, so the layout must declare maxLines as 1.
				Asserts.equal(1, a.getInt(0, 0));
				a.recycle();
			}
		}

		// cache the baseline
		baseline = -getPaint().getFontMetrics().top;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		String text = getText().toString();
		if(changed || !text.equals(lastText)) {
			lastText = text;
			updateGradient();
		}
	}

	@Override
	public void setTextColor(ColorStateList color) {
		super.setTextColor(color);
		// Only the default color is used; state-dependent colors are ignored when drawing.
		textColor = color.getDefaultColor();
		updateGradient();
	}

	@Override
	public void setTextColor(int color) {
		setTextColor(ColorStateList.valueOf(color));
	}

	//-----------------------------------------------------------------------------------------------------------------
	// SHADER
	//-----------------------------------------------------------------------------------------------------------------
	private void updateGradient() {
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		float textWidth = TextWrapper.measureWidth(lastText, getPaint());
		// The 1 px tolerance keeps rounding from fading text that just fits, e.g. width 200 with
		// text 200.6 does not fade.
		boolean fading = width < textWidth - 1;

		if(fading) {
			// The last stop is fully transparent, so the text fades out rather than to a visible
			// color.
			int[] colors = {textColor, textColor, 0x00FFFFFF};
			fadeGradient = new LinearGradient(getPaddingLeft(), 0, getPaddingLeft() + width, 0, colors, GRADIENT_STOPS, Shader.TileMode.CLAMP);
		} else {
			fadeGradient = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getPaddingLeft();
		float y = getPaddingTop() + baseline;

		TextPaint paint = getPaint();
		paint.setColor(textColor);
		// A null shader draws the text in the plain color.
		paint.setShader(fadeGradient);

		canvas.drawText(lastText, x, y, paint);
	}
}
