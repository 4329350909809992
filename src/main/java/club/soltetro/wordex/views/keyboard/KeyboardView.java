/*
 * Custom view that draws a Keyboard, turns touches into key presses for a KeyListener, and sets
 * padding on a sibling content view so the keyboard does not cover it. setLanguage must be called
 * before measuring, drawing or handling touches, since all three use the keyboard it builds. A
 * touch down on a matched key marks it pressed and dispatches its chars at once. Lifting or
 * sliding off releases the key after a 200 ms delay, so its pressed, highlighted and enlarged
 * looks stay visible briefly. The parent must be a FrameLayout whose first child is the content to
 * pad.
 */
package club.soltetro.wordex.views.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import club.soltetro.wordex.model.Language;
import club.brivoza.architecture.java.utils.Asserts;

public class KeyboardView extends View {
    /**
     * Posts the delayed release of a pressed key; it is created on the thread that constructs the
     * view.
     */
    private final Handler handler = new Handler();
    private Keyboard keyboard;
    private KeyButton pressedKey;

    public interface KeyListener {
        void onKey(String ch);
    }

    private KeyListener keyListener;

    public KeyboardView(Context context) {
        super(context);
        init(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Enables drawing so that onDraw is called.
        setWillNotDraw(false);
    }

    /**
     * Builds a new keyboard for the language. It has no size until the next measure pass, and
     * masks set earlier applied only to the previous keyboard.
     */
    public void setLanguage(Language language) {
        String[][][] layouts = KeyboardLayouts.layoutsFor(language);
        keyboard = new Keyboard(getContext(), layouts);
    }

    public void setKeyMask(String keyMask) {
        Asserts.notNull(keyMask);

        keyboard.setKeyMask(keyMask);

        invalidate();
    }

    /**
     * Highlight and enlargement apply only while a key is pressed; the delayed release clears
     * both.
     */
    public void showHighlight() {
        if (pressedKey != null) {
            pressedKey.setHighlighted(true);
            invalidate();
        }
    }

    public void showEnlarged() {
        if (pressedKey != null) {
            pressedKey.setEnlarged(true);
            invalidate();
        }
    }

    public void setKeyListener(KeyListener keyListener) {
        Asserts.notNull(keyListener);

        this.keyListener = keyListener;
    }

    void dispatchKey(String chars) {
        if (this.keyListener != null) {
            keyListener.onKey(chars);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec whatever its mode, and height is whatever the keyboard
        // needs at that width, including its top band.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        keyboard.layout(width);
        int height = keyboard.getHeight();

        setMeasuredDimension(width, height);

        updatePadding();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        updatePadding();
    }

    /**
     * Bottom padding is the keyboard height minus the top band, so the content ends at the
     * separator line and the band may overlap it. While this view is not visible the padding is 0.
     */
    private void updatePadding() {
        View content = getContentView();
        int left = 0, top = 0, right = 0;
        int bottom = getVisibility() == View.VISIBLE ?
                keyboard.getHeight() - keyboard.getTopOffset() : 0;
        content.setPadding(left, top, right, bottom);
    }

    private View getContentView() {
        FrameLayout frame = (FrameLayout) getParent();
        return frame.getChildAt(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        keyboard.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Asserts.notNull(event);

        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Touches in the top band, or on no key, return false so the down event is not
                // claimed.
                if (y <= keyboard.getTopOffset()) {
                    return false;
                }
                KeyButton button = keyboard.keyAt(x, y);
                if (button == null) {
                    return false;
                }
                // An unmatched key claims the touch but is neither pressed nor dispatched.
                if (button.isMatched()) {
                    setPressedButton(button);
                    dispatchKey(button.getChars());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                setPressedButton(null);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pressedKey != null) {
                    if (keyboard.keyAt(x, y) != pressedKey) {
                        setPressedButton(null);
                    }
                }
                break;
            }
        }
        // Up, cancel, outside and move events pass on to View's default handling after the pressed
        // key is updated.
        return super.onTouchEvent(event);
    }

    /**
     * Pressing sets the flag at once, while releasing schedules the reset 200 ms later. The
     * runnable skips the reset if the same key is pressed again before it runs. A change from one
     * non-null key to another only updates pressedKey.
     */
    private void setPressedButton(KeyButton button) {
        if (button != pressedKey) {
            if (pressedKey == null) {
                button.setPressed(true);
                invalidate();
            } else if (button == null) {
                final KeyButton previous = pressedKey;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (previous == pressedKey) return;
                        previous.setPressed(false);
                        previous.setHighlighted(false);
                        previous.setEnlarged(false);
                        KeyboardView.this.invalidate();
                    }
                }, 200);
            }
            pressedKey = button;
        }
    }

    /**
     * Key centre in view coordinates, as computed by Keyboard.findKeyPosition.
     */
    public Point findKeyPosition(String s) {
        return keyboard.findKeyPosition(s);
    }
}
