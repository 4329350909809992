/*
 * Stacks the rows of one layout into a keyboard, centring each row horizontally and leaving an
 * empty band one row tall above the first row. That band is topOffset; the background and
 * separator line start below it. layout(width) sizes every row from a shared width unit and must
 * be called before drawing, hit testing or locating keys. setKeyMask passes the mask down to every
 * key.
 */
package club.soltetro.wordex.views.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

final class Keyboard {
    private static final Paint linePaint = new Paint();
    private static final Paint backgroundPaint;

    static {
        linePaint.setColor(0xffaa917c);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xaaf4eadf);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private final ArrayList<KeyRow> rows = new ArrayList<>();
    /**
     * Entry count of the longest row. It sets the width unit, so that row fills the full width and
     * shorter rows are centred.
     */
    private final int maxKeysPerRow;
    private int width;
    private int height;
    private int topOffset;

    Keyboard(Context context, String[][][] layouts) {
        Asserts.notNull(layouts);

        this.maxKeysPerRow = KeyboardLayouts.maxRowLength(layouts);

        // Layouts are indexed by layer: one array of rows of key symbols and a parallel array of
        // rows of labels.
        final String[][] symbols = layouts[KeyboardLayouts.LAYER_SYMBOLS];
        final String[][] labels = layouts[KeyboardLayouts.LAYER_LABELS];
        Asserts.equal(symbols.length, labels.length);
        for (int i = 0; i < symbols.length; i++) {
            this.rows.add(new KeyRow(context, symbols[i], labels[i]));
        }
    }

    public void setKeyMask(String keyMask) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setKeyMask(keyMask);
        }
    }

    /**
     * Walks down the rows from topOffset, summing their heights, and takes the first row whose
     * bottom lies below y. It removes that row's centring offset from x and passes y - top to the
     * row. An x or y at or beyond the keyboard size gives null.
     */
    KeyButton keyAt(float x, float y) {
        if (x < width && y < height) {
            float top = this.topOffset;
            for (int i = 0; i < rows.size(); i++) {
                KeyRow row = rows.get(i);
                top += row.getHeight();
                if (y < top) {
                    float widthOff = (getWidth() - row.getWidth()) / 2;
                    return row.keyAt(x - widthOff, y - top);
                }
            }
        }
        return null;
    }

    void layout(int width) {
        Asserts.isTrue(width > 0);

        this.width = width;
        this.height = 0;

        // E.g. a width of 1080 with an 11-key longest row gives a unit of about 98.2; a 9-key row
        // then spans about 884 and is inset by about 98 on each side.
        float widthUnit = (width * 1.0f) / maxKeysPerRow;

        for (int i = 0; i < rows.size(); i++) {
            KeyRow row = rows.get(i);
            row.layout(widthUnit);
            // Each row height is truncated to int before it is added, so the total can fall a few
            // pixels short of the float sum.
            this.height += (int) row.getHeight();
        }

        // The first row's height is reserved a second time, as the top band. With no rows,
        // topOffset keeps its old value and height stays 0.
        if (rows.size() > 0) {
            this.topOffset = (int) rows.get(0).getHeight();
            this.height += topOffset;
        }
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    int getTopOffset() {
        return topOffset;
    }

    void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        float top = this.topOffset;
        // The background and separator cover only the area below the top band, so the band stays
        // transparent.
        canvas.drawRect(0, top, width, height, backgroundPaint);
        canvas.drawLine(0, top, width, top, linePaint);

        for (int i = 0; i < rows.size(); i++) {
            KeyRow row = rows.get(i);
            float left = rowOffset(row);
            canvas.save();
            canvas.translate(left, top);
            row.draw(canvas);
            canvas.restore();
            top += row.getHeight();
        }
    }

    private float rowOffset(KeyRow row) {
        return (getWidth() - row.getWidth()) / 2;
    }

    /**
     * Converts the row-relative centre of the first key containing ch into keyboard coordinates.
     * It adds the row's centring offset and the heights of the rows above, starting from
     * topOffset. When no key matches, it calls Asserts.fail with ch.
     */
    Point findKeyPosition(String ch) {
        float topOffset = this.topOffset;
        for (KeyRow row : rows) {
            float leftOffset = rowOffset(row);
            Point rowPoint = row.findKeyPosition(ch);
            if (rowPoint != null) {
                rowPoint.x += leftOffset;
                rowPoint.y += topOffset;
                return rowPoint;
            }
            topOffset += row.getHeight();
        }
        Asserts.fail(ch);
        return null;
    }
}
