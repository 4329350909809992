/*
 * Shows a 0 to 100 value as centred percentage text over whatever the CircleView parent draws. The
 * text size comes from android:textSize. setValueWithPrecision forwards the value to the parent
 * and rounds it to the given precision. It rebuilds and measures the text only when the precision
 * or the rounded value changes, so onDraw only positions and draws it.
 */
package club.soltetro.wordex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import club.soltetro.wordex.views.text.TextWrapper;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Maths;

import java.util.Locale;

public class PercentageView extends CircleView {

	private float ascent;
	private float textHeight;
	private final Paint textPaint = new Paint();
	private String text;
	private int textWidth;
	private float precision;
	private float roundedValue;

	public PercentageView(Context context) {
		super(context);
		init(context, null);
	}

	public PercentageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PercentageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
		final float textSize = a.getDimension(0, 0);
		a.recycle();

		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.BLACK);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

		// Ascent is negative in FontMetrics, so it is stored negated as a positive distance from
		// the top of the text to the baseline.
		ascent = -fontMetrics.ascent;
		textHeight = ascent + fontMetrics.descent;

		// The layout preview shows 100, and at runtime the view starts at 0. Because the fields
		// start at 0, this first call always builds the text, which keeps it non-null for onDraw.
		if (isInEditMode()) {
			setValueWithPrecision(100, 1);
		}
		else {
			setValueWithPrecision(0, 1);
		}
	}

	public void setValueWithPrecision(float value, float precision) {
		// The parent receives the value before the range checks run.
		super.setValue(value);
		Asserts.isTrue(precision > 0);
		Asserts.isTrue(value >= 0, value);
		Asserts.isTrue(value <= 100, value);
		float rounded = Maths.round(value, precision);

		if ((this.precision != precision) || (roundedValue != rounded)) {
			this.precision = precision;
			roundedValue = rounded;

			// A rounded value below one step of precision prints as "0%".
			if (roundedValue < this.precision) {
				text = "0%";
			}
			else if (this.precision >= 1) {
				// Decimal places follow the precision: 1 or more gives none, 0.1 gives one, and
				// 0.01 gives two. A rounded 42.4 at precision 0.1 prints "42.4%". The English
				// locale keeps a dot as the separator.
				text = String.format(Locale.ENGLISH, "%.0f%%", roundedValue);
			}
			else if (this.precision >= 0.1) {
				text = String.format(Locale.ENGLISH, "%.1f%%", roundedValue);
			}
			else if (this.precision >= 0.01) {
				text = String.format(Locale.ENGLISH, "%.2f%%", roundedValue);
			}
			else {
				Asserts.fail("Not implemented");
			}

			textWidth = TextWrapper.measureWidth(text, textPaint);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final float x = (getWidth() - textWidth) / 2;
		// The baseline is the top of the vertically centred text box plus the ascent. With height
		// 100, text height 30 and ascent 24, y = 35 + 24 = 59.
		final float y = ((getHeight() - textHeight) / 2) + ascent;
		canvas.drawText(text, x, y, textPaint);
	}
}
