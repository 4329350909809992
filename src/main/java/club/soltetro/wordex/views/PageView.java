/*
 * A vertical LinearLayout that draws itself as a page: a nine-patch shadow behind its children,
 * with rows of stitch bitmaps along all four edges. Its width is fixed at construction from the
 * display type, orientation, diagonal and the pageFraction attribute, and onMeasure imposes that
 * width exactly. The stitch bitmaps and their sizes are loaded once and then reused by every draw.
 */
package club.soltetro.wordex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import club.soltetro.wordex.R;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.storage.resources.DisplayMetrics;
import club.brivoza.architecture.android.storage.resources.Images;

public class PageView extends LinearLayout {

	private NinePatchDrawable shadow;

	private Bitmap horizontalStitch, verticalStitch;

	private int horizontalStitchWidth, horizontalStitchHeight;
	private int verticalStitchWidth, verticalStitchHeight;

	private int stitchInset;
	private int pageWidth;

	public PageView(Context context, AttributeSet atts) {
		super(context, atts);
		// A ViewGroup skips onDraw unless this is cleared, and the shadow and stitches are drawn
		// there.
		setWillNotDraw(false);
		setOrientation(VERTICAL);

		TypedArray a = context.getTheme().obtainStyledAttributes(atts, R.styleable.PageView, 0, 0);
		float pageFraction = a.getFloat(R.styleable.PageView_pageFraction, 1);
		// This runs once in the constructor, so the width reflects the display state at creation
		// time.
		pageWidth = computeWidth(pageFraction);
		a.recycle();

		shadow = Images.get9path(getContext(), R.drawable.img_ui_page_shadow);

		horizontalStitch = Images.getBitmap(getContext(), R.drawable.img_ui_stitch_h);
		verticalStitch = Images.getBitmap(getContext(), R.drawable.img_ui_stitch_v);

		horizontalStitchWidth = horizontalStitch.getWidth();
		horizontalStitchHeight = horizontalStitch.getHeight();
		verticalStitchWidth = verticalStitch.getWidth();
		verticalStitchHeight = verticalStitch.getHeight();

		// Stitches sit inside the shadow band, inset by the shadow size plus one vertical stitch
		// width.
		stitchInset = Dimens.getSize(getContext(), R.dimen.page_shadow) + verticalStitchWidth;

		int padding = Dimens.getOffset(getContext(), R.dimen.page_min_padding);
		setPadding(0, padding, 0, padding);
	}

	private int computeWidth(float pageFraction) {
		int type = DisplayMetrics.getType(getContext());
		boolean portrait = DisplayMetrics.isPortrait(getContext());

		float absoluteFactor;

		switch (type) {
			case DisplayMetrics.TYPE_PHONE:
				if (portrait) {
					absoluteFactor = 1f;
				}
				else {
					absoluteFactor = 3 / 4f;
				}
				break;
			case DisplayMetrics.TYPE_PHABLET:
			case DisplayMetrics.TYPE_TABLET: {
				double diagonal = DisplayMetrics.getDiagonal(getContext());

				// Screens larger than 6 inches get a narrower page. A 10-inch portrait tablet
				// gives 0.85 - 4 * 0.05 = 0.65 of the display width; in landscape, 0.66 - 4 * 0.07
				// = 0.38.
				final float extraInches = (float)(diagonal - 6);

				if (portrait) {
					absoluteFactor = 17 / 20f;
					absoluteFactor -= extraInches * 0.05f;
				}
				else {
					absoluteFactor = 0.66f;
					absoluteFactor -= extraInches * 0.07f;
				}
				break;
			}
			default:
				absoluteFactor = 1f;
				break;
		}

		// pageFraction scales the factor, but the page can never exceed the full display width.
		absoluteFactor = Math.min(1, absoluteFactor * pageFraction);

		int width = DisplayMetrics.getWidth(getContext());

		return (int)(absoluteFactor * width);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's width spec is replaced outright; only the height follows the parent.
		super.onMeasure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int wdth = getWidth();
		int hght = getHeight();

		shadow.setBounds(0, 0, wdth, hght);
		shadow.draw(canvas);

		// Half a horizontal stitch width is used as the gap between stitches on both edges,
		// including the vertical ones.
		int padding = (int)(horizontalStitchWidth * 0.5);

		// Draw horizontal stitches
		{
			int pagewdth = wdth;
			pagewdth -= stitchInset * 2;
			pagewdth -= padding;

			// The stitch count is rounded, and diff then spreads them evenly. For width 500, inset
			// 20 and stitch width 20: padding 10, span 450, 15 stitches, diff 30, with x running
			// from 30 to 450. If the count rounds to 0, the loop draws nothing.
			int stitchesOnPage = Math.round(pagewdth / (float) (horizontalStitchWidth + padding));
			float diff = pagewdth / (float)stitchesOnPage;

			for (int i = 0; i < stitchesOnPage; i++) {
				int x = (int)(i * diff);
				x += stitchInset + padding;

				int y = stitchInset;

				canvas.drawBitmap(horizontalStitch, x, y, null);

				y = (hght - stitchInset - horizontalStitchHeight);

				canvas.drawBitmap(horizontalStitch, x, y, null);
			}
		}

		// Draw vertical stitches
		{
			int pagehght = hght;
			pagehght -= stitchInset * 2;
			pagehght -= padding;

			// Same spacing as the horizontal edges, along the height; y starts below the top inset
			// plus one gap.
			int stitchesOnPage = Math.round(pagehght / (float) (verticalStitchHeight + padding));
			float diff = pagehght / (float)stitchesOnPage;

			for (int i = 0; i < stitchesOnPage; i++) {
				int x = stitchInset;

				int y = (int)(i * diff);
				y += padding + stitchInset;

				canvas.drawBitmap(verticalStitch, x, y, null);

				x = (wdth - stitchInset - verticalStitchWidth);

				canvas.drawBitmap(verticalStitch, x, y, null);
			}
		}
	}
}
