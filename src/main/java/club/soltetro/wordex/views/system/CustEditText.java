/*
 * EditText that turns keyboard completion actions into a single Callback and keeps its own
 * editor-action and focus listeners installed. Every constructor calls init, which installs them
 * through super. The overriding setters only report failure through Asserts.fail, so they cannot
 * replace those listeners.
 */
package club.soltetro.wordex.views.system;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class CustEditText extends AppCompatEditText {

    /**
     * Receives this view when a completion action arrives; while it is null, actions are left
     * unhandled.
     */
    private Callback<CustEditText> completeListener;

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
            boolean handled = false;

            // IME_NULL covers the Enter key from a hardware keyboard, so it fires the callback
            // just like Done, Go and Next.
            if ((actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_NULL)
                    && completeListener != null) {
                completeListener.call(CustEditText.this);

                handled = true;
            }

            // Returns true only when the callback ran; returning false lets the platform apply its
            // default behaviour, such as moving focus on Next.
            return handled;
        }
    };

    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }
    };

    public CustEditText(final Context context) {
        super(context);
        init(context, null);
    }

    public CustEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // Calling through super skips this class's overrides, which would otherwise reject the
        // call.
        super.setOnEditorActionListener(editorActionListener);
        super.setOnFocusChangeListener(focusChangeListener);
    }

    public String getString() {
        // Copies the editable content into an immutable String.
        return super.getText().toString();
    }

    public void setOnCompleteListener(final Callback<CustEditText> completeListener) {
        this.completeListener = completeListener;
    }

    @Deprecated
    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        Asserts.fail("Not supported");
    }

    @Deprecated
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        Asserts.fail("Not supported");
    }
}
