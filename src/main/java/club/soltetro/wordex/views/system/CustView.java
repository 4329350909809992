/*
 * Plain View that accepts click and long-click handlers only as Callback objects; the inherited
 * listener setters are overridden to call Asserts.fail. Registering a callback turns on the
 * clickable or long-clickable flag. performClick and performLongClick run the superclass behaviour
 * first and then the callback.
 */
package club.soltetro.wordex.views.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class CustView extends View {

    private Callback<View> clickCallback;
    private Callback<View> longClickCallback;

    public CustView(Context context) {
        super(context);
    }

    public CustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Deprecated
    @Override
    public void setOnClickListener(final OnClickListener l) {
        Asserts.fail("Not supported");
    }

    public void setOnClickListener(final Callback<View> clickCallback) {
        this.clickCallback = clickCallback;
        // A plain View is not clickable by default, so without this flag taps would never reach
        // performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        boolean handled = false;

        if (clickCallback != null) {
            clickCallback.call(this);
            handled = true;
        }

        // True only when a callback ran; the superclass result is discarded.
        return handled;
    }

    @Deprecated
    @Override
    public void setOnLongClickListener(final OnLongClickListener l) {
        Asserts.fail("Not supported");
    }

    public void setOnLongClickListener(final Callback<View> clickCallback) {
        this.longClickCallback = clickCallback;
        // The same holds for long presses, which only long-clickable views receive.
        setLongClickable(true);
    }

    @Override
    public boolean performLongClick() {
        super.performLongClick();
        boolean handled = false;

        if (longClickCallback != null) {
            longClickCallback.call(this);
            handled = true;
        }

        return handled;
    }
}
