/*
 * Builds a bookmark-shaped view. The constructor inflates a layout holding a title view and
 * stretches it over this frame. It then sets a default background image before applying any title
 * and image given as XML attributes. The setters afterwards replace the container's background or
 * the title text.
 */
package club.soltetro.wordex.units.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import club.soltetro.wordex.R;
import club.soltetro.wordex.views.FadingTextView;
import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.utils.Asserts;

public class Bookmark extends FrameLayout {

	private final FadingTextView titleView;
	private final View container;

	public Bookmark(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		container = Inflaters.inflate(ctx, R.layout.view_ui_bookmark);
		titleView = container.findViewById(R.id.bookmark_title);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The default image is applied before the attributes are read, so an image given in XML
		// overrides it.
		setImage(R.drawable.img_bookmark_sapphire);

		if (attrs != null) {
			TypedArray values = ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.Bookmark, 0, 0);
			String title = values.getString(R.styleable.Bookmark_title);
			if (title != null) {
				setTitle(title);
			}
			Drawable image = values.getDrawable(R.styleable.Bookmark_image);
			if (image != null) {
				setImage(image);
			}
			// The styled attribute array is returned only after both values have been read from
			// it.
			values.recycle();
		}
	}

	public void setImage(int resID) {
		Asserts.isTrue(resID > 0);
		container.setBackgroundResource(resID);
	}

	public void setImage(Drawable image) {
		Asserts.notNull(image);
		container.setBackground(image);
	}

	/**
	 * Resolves the string resource through the view's context and hands the text to the String
	 * overload.
	 */
	public void setTitle(int resID) {
		Asserts.isTrue(resID > 0);
		setTitle(getContext().getString(resID));
	}

	public void setTitle(String title) {
		Asserts.notNull(title);
		titleView.setText(title);
	}
}
