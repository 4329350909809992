/*
 * Measures text and greedily wraps it into lines that fit a pixel width, using per-character
 * widths from the Paint. The work buffers are static and sized for 2500 characters, so longer text
 * is cut to that length and every call shares the same buffers. wrap also reports the width of its
 * widest line through the caller's Rect.
 */
package club.soltetro.wordex.views.text;

import android.graphics.Paint;
import android.graphics.Rect;

import club.soltetro.wordex.units.services.logging.Logs;

public class TextWrapper {
    private static final float[] widths = new float[2500];
    private static final int[] lineStarts = new int[2500];
    private static final int[] lineEnds = new int[2500];

    private static final Rect bounds = new Rect();

    /**
     * Returns the right edge of the text's glyph bounds measured from the drawing origin, not its
     * advance width; a null text or paint gives 0.
     */
    public static int measureWidth(String text, Paint paint) {
        if (text != null && paint != null) {
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.right;
        }
        return 0;
    }

    public static String[] wrap(String text,
                                Paint paint,
                                int maxWidth,
                                Rect textSize)
    {
        try {
            int length = text.length();
            if (length > 2500) {
                length = 2500;
                text = text.substring(0, length);
            }

            // Every whitespace character becomes a space so only ' ' is tested below. The length
            // does not change, since each match is a single character.
            String newText = text.replaceAll("\\s", " ");

            paint.getTextWidths(newText, widths);

            boolean isPreviousWhitespace = true;
            float lineWidth = 0;

            int line = 0;
            // A line starts at its first non-space character, and spaces after a word close
            // lineEnds there but still add width. A character that does not fit sends scanning
            // back to just after lineEnds and starts a new line. E.g. "ab cd" with 10-pixel
            // characters and maxWidth 35: 'c' would reach 40, so scanning resumes at index 2 and
            // gives the lines "ab" and "cd".
            for (int index = 0; index < length; index++) {
                boolean isWhitespace = newText.charAt(index) == ' ';

                // The first character of a line is always accepted, so a word wider than maxWidth
                // is split after its last character that fits, and each line holds at least one
                // character.
                if (lineWidth == 0) {
                    if (!isWhitespace) {
                        lineStarts[line] = index;
                        lineEnds[line] = index + 1;
                        lineWidth = widths[index];
                    }
                } else if (isWhitespace) {
                    if (!isPreviousWhitespace) {
                        lineEnds[line] = index;
                    }
                    lineWidth += widths[index];
                } else if (lineWidth + widths[index] <= maxWidth) {
                    lineWidth += widths[index];
                    if (lineEnds[line] == index) {
                        lineEnds[line] = index + 1;
                    }
                } else {
                    // Does not fit: continue on a new line right after the last line end
                    index = lineEnds[line] - 1;
                    line++;
                    isWhitespace = true;
                    lineWidth = 0;
                }
                isPreviousWhitespace = isWhitespace;
            }
            // A final line that ends in a word is closed at the end of the text; trailing spaces
            // stay out of it because lineEnds was set where they began.
            if (lineWidth > 0) {
                if (!isPreviousWhitespace) {
                    lineEnds[line] = length;
                }
                line++;
            }

            // The widest line is measured from the same per-character widths and rounded into
            // textSize.right; the Rect is emptied first so its other fields read 0.
            float width = 0;

            String[] lines = new String[line];
            for (int i = 0; i < line; i++) {
                float wrappedLineWidth = 0;
                for (int k = lineStarts[i]; k < lineEnds[i]; k++) {
                    wrappedLineWidth += widths[k];
                }
                width = Math.max(wrappedLineWidth, width);

                lines[i] = newText.substring(lineStarts[i], lineEnds[i]);
            }

            textSize.setEmpty();
            textSize.right = Math.round(width);

            return lines;
        } catch (Exception e) {
            Logs.logThrown(e, text, maxWidth, paint);
            return null;
        }
    }
}
