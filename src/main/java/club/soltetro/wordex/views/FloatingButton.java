/*
 * Draws a round action button on a canvas: a radial shadow, a filled circle shifted upward inside
 * it, an optional image centred in that circle and, once progress is above zero, a white arc
 * sweeping clockwise from the top. Fill colour and image come from XML attributes or the setters.
 * setProgress styles the arc paint and redraws. The view measures itself to a fixed square size
 * unless given an exact width. If it is narrower than a seventh of that size, it stops drawing and
 * becomes unclickable.
 */
package club.soltetro.wordex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.views.system.CustView;
import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.storage.resources.DisplayMetrics;
import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.java.utils.Asserts;

public class FloatingButton extends CustView {

	private final Paint fillPaint = new Paint();
	private final Paint progressPaint = new Paint();

	private int size;
	private float progress;

	/**
	 * These are shared by every instance and reused on each draw to avoid allocating, so onDraw
	 * resets every side of both rects and replaces the shader before using them.
	 */
	private static final Paint shadowPaint = new Paint();
	private static final RectF ovalBounds = new RectF();
	private static final Rect imageBounds = new Rect();

	private Drawable image;

	public FloatingButton(Context context) {
		super(context);
		init(context, null);
	}

	public FloatingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FloatingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.size = Dimens.getSize(getContext(), R.dimen.floating_button_size);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);

		if (attrs != null) {
			TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FloatingButton, 0, 0);

			setColor(arr.getColor(R.styleable.FloatingButton_color, Color.WHITE));

			Drawable image = arr.getDrawable(R.styleable.FloatingButton_image);

			if (image != null)
				setImage(image);

			arr.recycle();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		// Any width mode other than EXACTLY forces both sides to the fixed size and ignores the
		// height spec; with an exact width, height still comes from its own spec, while drawing
		// only ever uses the width.
		if (widthMode != MeasureSpec.EXACTLY) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}

		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	private boolean isTooSmall() {
		int wdth = getWidth();
		// Before layout getWidth() is 0, so the measured width is used instead; with a size of 56
		// px the threshold is 56 / 7 = 8 px.
		return (wdth == 0 ? getMeasuredWidth() : wdth) < (size / 7);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// Runs only when the bounds change, so a view squeezed below the threshold cannot take
			// clicks while it draws nothing.
			setClickable(! isTooSmall());
		}
	}

	public void setColor(int color) {
		fillPaint.setColor(color);
	}

	public void setColorRes(int colorRes) {
		Asserts.isTrue(colorRes > 0);

		setColor(Colors.get(getContext(), colorRes));
	}

	public void setImage(Drawable image) {
		Asserts.notNull(image);
		this.image = image;
	}

	public void setImageRes(int imageRes) {
		Asserts.isTrue(imageRes > 0);

		setImage(Images.getDrawable(getContext(), imageRes));
	}

	public void setProgress(float progress) {
		Asserts.isTrue(progress >= 0);
		Asserts.isTrue(progress <= 100);
		this.progress = progress;

		// Until the first call progress stays 0 and no arc is drawn, so this paint is never used
		// before it is styled here.
		progressPaint.setColor(Color.WHITE);
		progressPaint.setDither(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.BUTT);
		progressPaint.setStrokeJoin(Paint.Join.BEVEL);
		progressPaint.setAntiAlias(true);
		final float strokeWidth = DisplayMetrics.dp2px(getContext(), 2);
		progressPaint.setStrokeWidth(strokeWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isTooSmall()) {
			return;
		}

		int wdth = getWidth();
		final int midl = wdth / 2;

		// The gradient fades from half-transparent black at the centre to transparent at the edge,
		// across the whole width.
		shadowPaint.setShader(new RadialGradient(midl, midl, midl, 0x80000000, Color.TRANSPARENT, Shader.TileMode.CLAMP));

		canvas.drawCircle(midl, midl, midl, shadowPaint);

		// For a width of 100: shdw = 10 and offs = 5, so the oval spans x 10..90 and y 5..85; its
		// centre (50, 45) sits 5 px above the shadow centre, leaving more shadow below.
		final float shdw = wdth * 0.10f;
		final float offs = shdw / 2;

		ovalBounds.left = shdw;
		ovalBounds.top = offs;
		ovalBounds.right = wdth - shdw;
		// The bottom is derived from the width, which keeps the oval a circle.
		ovalBounds.bottom = ovalBounds.top + ovalBounds.width();

		canvas.drawOval(ovalBounds, fillPaint);

		if (image != null) {
			final float radius = ovalBounds.width() / 2;
			// Each side is inset by 0.444 of the radius; with a radius of 40 the inset is 17.76,
			// so the image bounds become 27, 22, 72, 67 after truncation.
			imageBounds.top = (int)(ovalBounds.top + radius * 0.444f);
			imageBounds.bottom = (int)(ovalBounds.bottom - radius * 0.444f);
			imageBounds.left = (int)(ovalBounds.left + radius * 0.444f);
			imageBounds.right = (int)(ovalBounds.right - radius * 0.444f);

			image.setBounds(imageBounds);
			image.draw(canvas);
		}

		// Progress
		if (progress > 0) {
			// Insetting by half the stroke plus 1 px keeps the whole stroke inside the filled
			// circle. This mutates the shared rect, which is safe only because it is drawn last.
			final float inst = (progressPaint.getStrokeWidth() / 2) + 1;
			ovalBounds.inset(inst, inst);

			// The sweep starts at -90 (twelve o'clock) and runs clockwise, so progress 25 gives a
			// 90-degree quarter arc.
			final float angle = 360 * (progress / 100);

			canvas.drawArc(ovalBounds, -90, angle, false, progressPaint);
		}
	}
}
