/*
 * Composite button that inflates one of three layouts, chosen by a styled orientation attribute,
 * and adds it as a full-size child. It then fills the icon and text from styled attributes. The
 * setText and setIcon overloads forward to the inner TextView and ImageView found in that layout,
 * while click handling comes from CustLinearLayout's callback setters.
 */
package club.soltetro.wordex.views.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.brivoza.architecture.android.utils.Inflaters;

public class CustButton extends CustLinearLayout {

    private ImageView iconView;
    private TextView textView;
    /**
     * Inflated child layout; it and the two inner views are assigned only when the constructor
     * receives non-null attrs.
     */
    private View root;

    public CustButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray array = context //
                    .getTheme() //
                    .obtainStyledAttributes(attrs, R.styleable.CustButton, 0, 0);

            int layoutId = 0;

            // Orientation 1 selects the left layout and 2 the right one; 0, the default when the
            // attribute is absent, and any other value fall to the plain layout.
            final int orientation = array.getInt(R.styleable.CustButton_orientation, 0);

            switch (orientation) {
                case 1: {
                    layoutId = R.layout.view_ui_button_left;
                }
                break;
                case 2: {
                    layoutId = R.layout.view_ui_button_right;
                }
                break;
                default: {
                    layoutId = R.layout.view_ui_button;
                }
                break;
            }

            root = Inflaters.inflate(getContext(), layoutId);
            // Each of the three layouts is expected to hold views with the ids button_icon and
            // button_text of these types, or the casts fail.
            iconView = (ImageView) root.findViewById(R.id.button_icon);
            textView = (TextView) root.findViewById(R.id.button_text);

            // MATCH_PARENT on both axes makes the inflated content fill this layout.
            this.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final Drawable icon = array.getDrawable(R.styleable.CustButton_icon);

            if (icon != null) {
                setIcon(icon);
            }

            final String text = array.getString(R.styleable.CustButton_text);

            if (text != null) {
                textView.setText(text);
            }

            // recycle hands the TypedArray back for reuse, so every read from it must come before
            // this line.
            array.recycle();
        }
    }

    public void setText(final int textId) {
        textView.setText(textId);
    }

    public void setText(final String text) {
        textView.setText(text);
    }

    public void setText(final Spanned text) {
        textView.setText(text);
    }

    public void setIcon(final int resId) {
        iconView.setImageResource(resId);
    }

    public void setIcon(final Drawable icon) {
        iconView.setImageDrawable(icon);
    }
}
