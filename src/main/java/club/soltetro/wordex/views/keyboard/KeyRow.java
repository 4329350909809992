/*
 * Holds one horizontal row of keys, built from parallel arrays of symbols and labels and laid out
 * left to right with no gaps. layout must run before draw, keyAt and findKeyPosition, because
 * those walk the keys summing the widths that KeyButton.resize sets. Coordinates here are relative
 * to the row's left edge and top.
 */
package club.soltetro.wordex.views.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

class KeyRow {
    private final ArrayList<KeyButton> keys = new ArrayList<>();
    private float width;
    private float height;

    KeyRow(Context context, String[] symbols, String[] labels) {
        Asserts.notNull(symbols);
        Asserts.notNull(labels);

        // Symbols and labels are paired by index, so both arrays must have the same length.
        Asserts.equal(symbols.length, labels.length);

        for (int i = 0, count = symbols.length; i < count; i++) {
            this.keys.add(new KeyButton(context, symbols[i], labels[i]));
        }
    }

    public void setKeyMask(String keyMask) {
        for (KeyButton key : keys) {
            key.markMatches(keyMask);
        }
    }

    public int keyCount() {
        return keys.size();
    }

    /**
     * Row width is the sum of the key widths and row height is the tallest key's height. Both
     * restart from zero on each call so repeated layouts do not add up.
     */
    void layout(float widthUnit) {
        this.width = 0;
        this.height = 0;
        for (int index = 0, count = keyCount(); index < count; index++) {
            KeyButton button = this.keys.get(index);
            button.resize(widthUnit);
            this.width += button.getWidth();
            this.height = Math.max(this.height, button.getHeight());
        }
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }

    void draw(Canvas canvas) {
        Asserts.notNull(canvas);

        float xOffset = 0;
        for (int index = 0; index < keyCount(); index++) {
            // Each key draws at its own origin, so the canvas is shifted by the summed widths of
            // the earlier keys. It is restored afterwards so the key's translate and scale for
            // enlarging do not carry into the next key.
            canvas.save();
            canvas.translate(xOffset, 0);
            KeyButton key = this.keys.get(index);
            key.draw(canvas);
            canvas.restore();
            xOffset += key.getWidth();
        }
    }

    /**
     * Returns the first key whose right edge lies past x; e.g. with widths 40, 40 and 160 and x =
     * 90, the offsets run 40, 80, 240 and the third key is returned. An x outside the row gives
     * null, and y is checked only against the row height.
     */
    KeyButton keyAt(float x, float y) {
        if (x >= 0 && x < this.width && y < this.height) {
            float offset = 0;
            for (int index = 0; index < keyCount(); index++) {
                KeyButton key = this.keys.get(index);
                offset += key.getWidth();
                if (x < offset) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * Returns the centre of the first key whose chars contain ch, in row coordinates truncated to
     * int, or null when no key does. ch must be non-empty, as containsChars asserts.
     */
    Point findKeyPosition(String ch) {
        float offset = 0;
        for (KeyButton key : keys) {
            if (key.containsChars(ch)) {
                return new Point((int) (offset + key.getWidth() / 2),
                        (int) (key.getHeight() / 2));
            }
            offset += key.getWidth();
        }
        return null;
    }
}
