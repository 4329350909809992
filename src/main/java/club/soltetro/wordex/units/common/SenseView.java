/*
 * Draws a vocabulary entry beside an optional framed bitmap: a word, an optional bracketed script
 * and an optional translation, arranged in one of five layouts to fit the width. The text setters
 * store the text, measure its width once and mark the layout stale. onMeasure then picks a layout
 * mode, wraps text where needed, works out offsets that centre the image and the text against each
 * other, and reports the size. onDraw paints from those fields, so a text change shows only after
 * a measure pass.
 */
package club.soltetro.wordex.units.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.views.text.TextWrapper;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Maths;
import club.brivoza.architecture.java.utils.core.Objects;

public class SenseView extends View {

	/**
	 * These paints are shared by every instance, and each constructor sets their text size, so all
	 * views use the size read by the most recent constructor.
	 */
	private static final Paint textPaint, scriptPaint, translationPaint;

	static {
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scriptPaint = new Paint();
		scriptPaint.setColor(0xFFD2691E);
		scriptPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		translationPaint = new Paint();
		translationPaint.setColor(0xFFA0A0A0);
		translationPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	private final String dash = "–";
	private final Rect measureRect = new Rect();
	private float ascent;
	private float lineHeight;
	private float leading;
	private float gap;
	private int dashWidth;
	private int iconSize;

	private String word;
	private int wordWidth;
	private String[] wordLines;
	private String script;
	private int scriptWidth;
	private String[] scriptLines;
	private String translation;
	private int translationWidth;
	private String[] translationLines;
	private Bitmap image;
	private NinePatchDrawable frame;
	private int framePadding;

	private int imageOffset;
	private int textOffset;
	private int layoutMode;

	public SenseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final float textSize = Dimens.getDimension(getContext(), R.dimen.font_normal);
		textPaint.setTextSize(textSize);
		scriptPaint.setTextSize(textSize);
		translationPaint.setTextSize(textSize);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// FontMetrics.ascent is negative, so it is flipped to give the distance from the line top
		// to the baseline; lineHeight is ascent plus descent, without leading.
		ascent = -metrics.ascent;
		lineHeight = ascent + metrics.descent;
		leading = metrics.leading;
		gap = Dimens.getDimension(getContext(), R.dimen.separator);
		dashWidth = TextWrapper.measureWidth(dash, textPaint);
		iconSize = Dimens.getSize(getContext(), R.dimen.list_item_icon);
		frame = Images.get9path(getContext(), R.drawable.img_frame);
		// Half of the frame's minimum width is used as the inset between the frame edge and the
		// bitmap on each side.
		framePadding = frame.getMinimumWidth() / 2;
	}

	public void setWord(String word) {
		Asserts.notNull(word);
		// An unchanged word skips remeasuring; otherwise wrapped lines are cleared and layoutMode
		// becomes -1, which matches no case in onDraw until onMeasure runs again.
		if (Objects.nonEqual(this.word, word)) {
			this.word = word;
			wordWidth = TextWrapper.measureWidth(this.word, textPaint);
			wordLines = null;
			layoutMode = -1;
		}
	}

	public void setScript(String script) {
		if (Objects.nonEqual(this.script, script)) {
			// Null and empty strings both clear the script; any other value is stored inside
			// square brackets, and its width is measured with the brackets included.
			if (script == null || script.isEmpty()) {
				this.script = null;
			} else {
				this.script = "[" + script + "]";
			}
			scriptWidth = TextWrapper.measureWidth(this.script, scriptPaint);
			scriptLines = null;
			layoutMode = -1;
		}
	}

	public void setTranslation(String translation) {
		Asserts.notNull(translation);
		if (Objects.nonEqual(this.translation, translation)) {
			this.translation = translation;
			translationWidth = TextWrapper.measureWidth(this.translation, translationPaint);
			translationLines = null;
			layoutMode = -1;
		}
	}

	/**
	 * Unlike the text setters, this leaves layoutMode alone; the bitmap is resized and framed
	 * during the next onMeasure.
	 */
	public void setImage(Bitmap image) {
		this.image = image;
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		int w = MeasureSpec.getSize(widthSpec);
		int h = MeasureSpec.getSize(heightSpec);
		int mode = MeasureSpec.getMode(widthSpec);
		// With an UNSPECIFIED width no layout is computed, and layoutMode keeps its previous
		// value.
		if (mode != MeasureSpec.UNSPECIFIED) {
			int imageContentWidth = 0, imageHeight = 0;
			int availableWidth = w - getPaddingLeft();
			if (image != null) {
				// The image column takes 40% of the given width. The bitmap is scaled to that
				// width minus the frame inset on both sides, and the field keeps the resized
				// bitmap for later passes.
				int imageWidth = (int) (w * 0.4);
				availableWidth -= imageWidth;
				image = Images.resizeToWidth(image, imageWidth - 2 * framePadding);
				imageHeight = image.getHeight() + 2 * framePadding;
				imageContentWidth = imageWidth;
				frame.setBounds(0, 0, imageContentWidth, imageHeight);
			}
			// content width
			float wantedWidth = wordWidth;
			// wantedWidth is the single-line width: the word, then gap and script, then gap, dash,
			// gap and translation.
			if (script != null) {
				wantedWidth += gap + scriptWidth;
			}
			if (translation != null) {
				wantedWidth += gap + dashWidth + gap + translationWidth;
			}
			int contentWidth;
			int contentHeight;
			// Modes are tried from widest to narrowest. Example with 300 available, word 100,
			// script 80, translation 120, gap 10 and dash 20: the full line is 350 and the line
			// without the dash is 320, so both fail. Word, dash and translation take 260, so mode
			// 3 moves the script to a second line.
			if (wantedWidth <= availableWidth) {
				// 1 full line
				layoutMode = 1;
				contentWidth = Math.round(wantedWidth);
				contentHeight = Math.round(lineHeight);
			} else if (wantedWidth - (dashWidth + gap) <= availableWidth) {
				// 1 line w/o dash
				layoutMode = 2;
				contentWidth = Math.round(wantedWidth - (dashWidth + gap));
				contentHeight = Math.round(lineHeight);
			} else if (wordWidth + gap + dashWidth + gap + translationWidth <= availableWidth) {
				// 2 lines, script on the second line
				layoutMode = 3;
				contentWidth = Math.round(wordWidth + gap + dashWidth + gap + translationWidth);
				contentHeight = Math.round(lineHeight + leading + lineHeight);
			} else if (wordWidth + gap + translationWidth <= availableWidth) {
				// 2 lines w/o dash, script on the second line
				layoutMode = 4;
				contentWidth = Math.round(wordWidth + gap + translationWidth);
				contentHeight = Math.round(lineHeight + leading + lineHeight);
			} else {
				// every part on its own lines, wrapped where needed
				layoutMode = 5;
				float wrappedWidth;
				float wrappedHeight;
				// Only parts wider than the available width are wrapped; a null line array tells
				// onDraw to draw that part as a single line.
				if (wordWidth > availableWidth) {
					wordLines = TextWrapper.wrap(word, textPaint, availableWidth, measureRect);
					wrappedWidth = measureRect.right;
					// n lines take n line heights with a leading between each pair, so one leading
					// is subtracted: 2 lines of height 20 with leading 4 give 44.
					wrappedHeight = wordLines.length * (lineHeight + leading) - leading;
				} else {
					wordLines = null;
					wrappedWidth = wordWidth;
					wrappedHeight = lineHeight;
				}
				if (script != null) {
					if (scriptWidth > availableWidth) {
						scriptLines = TextWrapper.wrap(script, scriptPaint, availableWidth, measureRect);
						wrappedWidth = Math.max(wrappedWidth, measureRect.right);
						// The script and the translation each start one leading below the part
						// before them, so each of their lines adds a line height plus a leading;
						// one script line after that 44 gives 68.
						wrappedHeight += scriptLines.length * (lineHeight + leading);
					} else {
						scriptLines = null;
						wrappedWidth = Math.max(wrappedWidth, scriptWidth);
						wrappedHeight += lineHeight + leading;
					}
				}
				if (translation != null) {
					if (translationWidth > availableWidth) {
						translationLines = TextWrapper.wrap(translation, translationPaint, availableWidth, measureRect);
						wrappedWidth = Math.max(wrappedWidth, measureRect.right);
						wrappedHeight += translationLines.length * (lineHeight + leading);
					} else {
						translationLines = null;
						wrappedWidth = Math.max(wrappedWidth, translationWidth);
						wrappedHeight += lineHeight + leading;
					}
				}
				contentWidth = Math.round(wrappedWidth);
				contentHeight = Math.round(wrappedHeight);
			}
			contentWidth += getPaddingLeft();
			contentHeight += getPaddingTop() + getPaddingBottom();
			// Centres the shorter of image and text against the taller one: an image of 100 beside
			// 60 of text gives a delta of 40, so the text moves down 20 and the image stays at 0.
			int delta = imageHeight - contentHeight;
			imageOffset = (delta > 0 ? 0 : -delta / 2);
			textOffset = (delta >= 0 ? delta / 2 : 0);
			contentHeight = Maths.max(imageHeight, contentHeight, iconSize);

			w = MeasureSpec.makeMeasureSpec(contentWidth + imageContentWidth, MeasureSpec.EXACTLY);
			h = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
			// An exact width from the parent is kept as given, while the height is the computed
			// one in both modes.
			if (mode == MeasureSpec.EXACTLY) {
				w = widthSpec;
			}
		}
		super.onMeasure(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int imageWidth = 0;
		if (image != null) {
			canvas.save();
			// imageOffset moves the frame and bitmap down when the text is taller; the bitmap sits
			// framePadding inside the frame bounds set in onMeasure.
			canvas.translate(0, imageOffset);
			frame.draw(canvas);
			canvas.drawBitmap(image, framePadding, framePadding, null);
			canvas.restore();
			imageWidth = frame.getBounds().width();
		}
		if (word != null) {
			float x = imageWidth + getPaddingLeft();
			// y is the first baseline: the text offset and top padding, plus the ascent.
			float y = textOffset + getPaddingTop() + ascent, lastEnd;
			switch (layoutMode) {
				case 1: // one full line
					canvas.drawText(word, x, y, textPaint);
					lastEnd = x + wordWidth + gap;
					if (script != null) {
						canvas.drawText(script, lastEnd, y, scriptPaint);
						lastEnd += scriptWidth + gap;
					}
					if (translation != null) {
						canvas.drawText(dash, lastEnd, y, translationPaint);
						lastEnd += dashWidth + gap;
						canvas.drawText(translation, lastEnd, y, translationPaint);
					}
					break;
				case 2: // one line without dash
					canvas.drawText(word, x, y, textPaint);
					lastEnd = x + wordWidth + gap;
					if (script != null) {
						canvas.drawText(script, lastEnd, y, scriptPaint);
						lastEnd += scriptWidth + gap;
					}
					if (translation != null) {
						canvas.drawText(translation, lastEnd, y, translationPaint);
					}
					break;
				case 3: // two lines
					canvas.drawText(word, x, y, textPaint);
					lastEnd = x + wordWidth + gap;
					if (translation != null) {
						canvas.drawText(dash, lastEnd, y, translationPaint);
						lastEnd += dashWidth + gap;
						canvas.drawText(translation, lastEnd, y, translationPaint);
						// After the translation, the script goes back to the left edge on the next
						// line; without a translation it stays on the first line after the word.
						lastEnd = x;
						y += lineHeight + leading;
					}
					if (script != null) {
						canvas.drawText(script, lastEnd, y, scriptPaint);
					}
					break;
				case 4: // two lines without dash
					canvas.drawText(word, x, y, textPaint);
					lastEnd = x + wordWidth + gap;
					if (translation != null) {
						canvas.drawText(translation, lastEnd, y, translationPaint);
						lastEnd = x;
						y += lineHeight + leading;
					}
					if (script != null) {
						canvas.drawText(script, lastEnd, y, scriptPaint);
					}
					break;
				case 5:
					if (wordLines == null) {
						canvas.drawText(word, x, y, textPaint);
						y += lineHeight + leading;
					} else {
						for (int i = 0; i < wordLines.length; i++) {
							canvas.drawText(wordLines[i], x, y, textPaint);
							y += lineHeight + leading;
						}
					}
					if (script != null) {
						if (scriptLines == null) {
							canvas.drawText(script, x, y, scriptPaint);
							y += lineHeight + leading;
						} else {
							for (int i = 0; i < scriptLines.length; i++) {
								canvas.drawText(scriptLines[i], x, y, scriptPaint);
								y += lineHeight + leading;
							}
						}
					}
					if (translation != null) {
						if (translationLines == null) {
							// This single translation line does not advance y, because nothing is
							// drawn below it.
							canvas.drawText(translation, x, y, translationPaint);
						} else {
							for (int i = 0; i < translationLines.length; i++) {
								canvas.drawText(translationLines[i], x, y, translationPaint);
								y += lineHeight + leading;
							}
						}
					}
			}
		}
	}
}
