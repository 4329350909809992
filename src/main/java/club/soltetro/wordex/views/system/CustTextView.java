/*
 * Text view that can fall back to a shorter string when its text wraps, shrinks its width to its
 * widest line, and renders text carrying an "[HTML]" prefix as HTML. After each measure pass, text
 * spanning more than one line is swapped once for the styled shortText, and shortMode records the
 * swap. showShortTexts lets a group of views follow any member that has switched. Clicks go
 * through Callback setters, as the platform listener setters only call Asserts.fail.
 */
package club.soltetro.wordex.views.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.text.TextResource;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class CustTextView extends AppCompatTextView {

    private String shortText;
    /**
     * Set once by showShortText and never cleared, so the swap happens at most once per view.
     */
    private boolean shortMode;

    private Callback<View> clickCallback;
    private Callback<View> longClickCallback;

    public CustTextView(final Context context) {
        super(context);
        init(context, null);
    }

    public CustTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray array = context
                    .getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.CustTextView, 0, 0);

            final String shortText = array.getString(R.styleable.CustTextView_shortText);

            if (shortText != null) {
                this.shortText = shortText;
            }

            array.recycle();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int w = widthMeasureSpec;
        // Only an AT_MOST width is narrowed; EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (MeasureSpec.getMode(w) == MeasureSpec.AT_MOST) {
            final Layout layout = getLayout();
            // The layout comes from an earlier pass and is null on the first measure, so in that
            // case the spec stays as given.
            if (layout != null) {
                // Example: a widest line of 120.5 px with compound paddings 8 and 8 gives
                // ceil(120.5) + 16 = 137 as the new AT_MOST limit.
                w = MeasureSpec.makeMeasureSpec((int) Math.ceil(getMaxLineWidth(layout)) + getCompoundPaddingLeft() + getCompoundPaddingRight(),
                        MeasureSpec.AT_MOST);
            }
        }

        super.onMeasure(w, heightMeasureSpec);

        // Checked after super.onMeasure so that getLineCount reflects the width just measured.
        if (shortText != null && getLineCount() > 1) {
            showShortText();
        }
    }

    private void showShortText() {
        if (!shortMode) {
            shortMode = true;

            Asserts.notNull(shortText);
            setText(shortText);
        }
    }

    public boolean getShortMode() {
        return shortMode;
    }

    public static void showShortTexts(final Activity activity, final Integer... ids) {
        final ArrayList<CustTextView> textViews = new ArrayList<>();
        boolean showShortModes = false;

        for (final int id : ids) {
            final CustTextView textView = (CustTextView) activity.findViewById(id);
            textViews.add(textView);

            // OR-accumulates, so one view already in short mode is enough to switch the whole
            // group.
            showShortModes |= textView.getShortMode();
        }

        if (showShortModes) {
            for (final CustTextView textView : textViews) {
                textView.showShortText();
            }
        }
    }

    private float getMaxLineWidth(final Layout layout) {
        float max_width = 0.0f;
        final int lines = layout.getLineCount();

        for (int i = 0; i < lines; i++) {
            max_width = Math.max(max_width, layout.getLineMax(i));
        }

        return max_width;
    }

    public final void setText(final TextResource resource) {
        final Context context = getContext();
        Asserts.notNull(context, this, resource);
        Asserts.notNull(resource, this);
        // Resolves the resource against this view's context and passes the result to the matching
        // setText overload.
        setText(resource.resolve(context));
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (text != null && text.length() > 0) {
            final String textString = text.toString();

            // Example: "[HTML]<b>Hi</b>" drops the six-character prefix and is set again as a bold
            // "Hi"; that text no longer starts with the prefix, so the nested onTextChanged leaves
            // it alone.
            if (textString.startsWith("[HTML]")) {
                setText(Html.fromHtml(textString.substring(6)));
            }
        }
    }

    @Deprecated
    @Override
    public void setOnClickListener(final OnClickListener l) {
        Asserts.fail("Not supported");
    }

    public void setOnClickListener(final Callback<View> clickCallback) {
        this.clickCallback = clickCallback;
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
        // Super runs first, so the platform's long-click handling happens before the callback; its
        // result is ignored.
        super.performLongClick();
        boolean handled = false;

        if (longClickCallback != null) {
            longClickCallback.call(this);
            handled = true;
        }

        return handled;
    }
}
