/*
 * Models one keyboard key: the characters it stands for, the label drawn on it, and flags that
 * choose its background and text paint. Backgrounds, paints and font metrics are static and loaded
 * by the first key constructed, so every key shares one font size and one set of images. A row
 * calls markMatches to enable or dim keys, then resize to set the size from a width unit, then
 * draw. draw paints the key at the canvas origin and, when the key is enlarged, paints a scaled
 * copy above it.
 */
package club.soltetro.wordex.views.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;

import club.soltetro.wordex.R;
import club.soltetro.wordex.views.text.TextWrapper;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.java.utils.Asserts;

final class KeyButton {
    /**
     * Scale of the enlarged copy drawn above a pressed key: 1.7 times the normal size.
     */
    private static final float FACTOR = 1.7f;
    private static NinePatchDrawable normalBackground;
    private static NinePatchDrawable pressedBackground;
    private static NinePatchDrawable highlightBackground;
    private static NinePatchDrawable idleBackground;
    private static final Paint darkPaint = new Paint();
    private static final Paint lightPaint;
    private static final Paint mutedPaint;
    /**
     * ascent is stored as a positive number (the negated font ascent), and lineHeight is ascent
     * plus descent; both come from darkPaint once the first key has set the font size.
     */
    private static float ascent, lineHeight;

    static {
        darkPaint.setColor(Color.BLACK);
        darkPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        lightPaint = new Paint();
        lightPaint.setColor(Color.WHITE);
        lightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mutedPaint = new Paint();
        mutedPaint.setColor(0xff909090);
        mutedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    private final String chars;
    private final String label;
    private final int labelWidth;
    private boolean matched, pressed, highlighted, enlarged;
    private float width, height;

    KeyButton(Context context, String chars, String label) {
        // Only the first key loads the shared resources and later keys reuse them, so the first
        // key's Context decides the images and font size for every key.
        if (normalBackground == null) {
            normalBackground = Images.get9path(context, R.drawable.img_keyboard_cell_active);
            pressedBackground = Images.get9path(context, R.drawable.img_keyboard_cell_active_highlight);
            highlightBackground = Images.get9path(context, R.drawable.img_keyboard_cell_active_typo);
            idleBackground = Images.get9path(context, R.drawable.img_keyboard_cell_inactive);
            float fontSize = Dimens.getDimension(context, R.dimen.font_keyboard);
            darkPaint.setTextSize(fontSize);
            lightPaint.setTextSize(fontSize);
            mutedPaint.setTextSize(fontSize);

            Paint.FontMetrics fm = darkPaint.getFontMetrics();
            ascent = -fm.ascent;
            lineHeight = ascent + fm.descent;
        }

        Asserts.notEmpty(chars);
        this.chars = chars;

        Asserts.notNull(label);
        this.label = label;

        // The label width is measured once, with darkPaint; the light and muted paints use the
        // same text size, so this width also centres text drawn with them.
        labelWidth = TextWrapper.measureWidth(this.label, darkPaint);
    }

    String getChars() {
        return chars;
    }

    boolean containsChars(String chars) {
        Asserts.notEmpty(chars);
        return this.chars.contains(chars);
    }

    /**
     * A key is matched when any character of keyMask occurs in its chars; e.g. the mask "ab"
     * matches the key "Aa" through 'a'. The flag is reset first so a previous mask does not
     * linger, and an empty mask leaves the key unmatched.
     */
    void markMatches(String keyMask) {
        matched = false;
        for (int i = 0; i < keyMask.length(); i++) {
            char ch = keyMask.charAt(i);
            if (chars.indexOf(ch) >= 0) {
                matched = true;
            }
        }
    }

    boolean isMatched() {
        return matched;
    }

    void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    void setEnlarged(boolean enlarged) {
        this.enlarged = enlarged;
    }

    /**
     * Width is one unit and height is 1.82 line heights whatever the width. The key whose chars
     * are exactly space, tab, newline and carriage return is four units wide; e.g. a unit of 40
     * gives that key a width of 160.
     */
    void resize(float widthUnit) {
        Asserts.isTrue(widthUnit > 0);
        this.width = widthUnit;
        this.height = lineHeight * 1.82f;
        switch (chars) {
            case " \t\n\r":
                this.width *= 4;
                break;
        }
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }

    void draw(Canvas canvas) {
        // Keys whose chars equal the EMPTY marker are placeholders: they take up layout space but
        // draw nothing.
        if (KeyboardLayouts.EMPTY.equals(chars)) {
            return;
        }
        drawKey(canvas);
        if (enlarged) {
            float keyWidth = getWidth();
            float keyHeight = getHeight();
            // Shifts left by half the extra width and up by one key height, so after scaling by
            // FACTOR the copy is centred over the key and sits above it. E.g. a width of 40 shifts
            // left by 0.7*40/2 = 14, and the scaled copy, 68 wide, spans -14 to 54. The row
            // restores the canvas after drawing.
            canvas.translate(-(FACTOR - 1f) * keyWidth / 2, -keyHeight);
            canvas.scale(FACTOR, FACTOR);
            drawKey(canvas);
        }
    }

    private void drawKey(Canvas canvas) {
        Asserts.notNull(canvas);

        Paint paint;
        NinePatchDrawable background;
        // A matched key shows highlight (light text) before pressed before normal. An unmatched
        // key can only look pressed or idle (muted), so its highlight flag has no effect.
        if (matched) {
            if (highlighted) {
                paint = lightPaint;
                background = highlightBackground;
            } else if (pressed) {
                paint = darkPaint;
                background = pressedBackground;
            } else {
                paint = darkPaint;
                background = normalBackground;
            }
        } else {
            if (pressed) {
                paint = darkPaint;
                background = pressedBackground;
            } else {
                paint = mutedPaint;
                background = idleBackground;
            }
        }
        background.setBounds(0, 0, (int) width, (int) height);
        background.draw(canvas);
        // The label is centred horizontally by its measured width. Vertically the line box is
        // placed in the middle and ascent is added to reach the baseline.
        canvas.drawText(label, (width - labelWidth) / 2, (height - lineHeight) / 2 + ascent, paint);
    }
}
