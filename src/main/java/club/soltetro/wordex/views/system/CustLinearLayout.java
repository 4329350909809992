/*
 * LinearLayout base that replaces the platform click and long-click listeners with Callback
 * fields. It is the parent of CustButton, so that button's click handling comes from here. The
 * overridden listener setters only report failure through Asserts.fail, leaving the Callback
 * overloads as the way to attach handlers.
 */
package club.soltetro.wordex.views.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class CustLinearLayout extends LinearLayout {

    private Callback<View> clickCallback;
    private Callback<View> longClickCallback;

    public CustLinearLayout(final Context context) {
        super(context);
    }

    public CustLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Deprecated
    @Override
    public void setOnClickListener(final OnClickListener l) {
        Asserts.fail("Not supported");
    }

    public void setOnClickListener(final Callback<View> clickCallback) {
        this.clickCallback = clickCallback;
        // Layouts are not clickable by default, so this flag is what lets taps reach performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Super runs first, so the platform's accessibility click event is sent before the
        // callback.
        boolean handled = false;

        if (clickCallback != null) {
            clickCallback.call(this);
            handled = true;
        }

        return handled;
    }

    @Deprecated
    @Override
    public void setOnLongClickListener(final OnLongClickListener l) {
        Asserts.fail("Not supported");
    }

    public void setOnLongClickListener(final Callback<View> clickCallback) {
        this.longClickCallback = clickCallback;
        setLongClickable(true);
    }

    @Override
    public boolean performLongClick() {
        super.performLongClick();
        // Handled is true only when a callback is registered; a null callback yields false.
        boolean handled = false;

        if (longClickCallback != null) {
            longClickCallback.call(this);
            handled = true;
        }

        return handled;
    }
}
