package club.brivoza.architecture.android.storage.resources;

import android.content.Context;
import android.content.res.Resources;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;

public final class Colors
{

	/**
	 * Alpha 0 with white RGB. It also serves as the 24-bit RGB mask in random().
	 */
	public static final int TRANSPARENT = 0xFFFFFF;
	public static final int WHITE = 0xFFFFFFFF;
	public static final int BLACK = 0xFF000000;
	public static final int GRAY = 0xFF808080;

	public static int get(Context context, int colorId)
	{
		// Resource ids are positive, so zero or negative means no resource was given.
		Asserts.isTrue(colorId > 0);
		int color = 0;

		final Resources resources = getResources(context);

		if (resources != null)
		{
			color = resources.getColor(colorId);
		}
		else
		{
			// If Asserts.fail returns, the caller gets 0, which is fully transparent black.
			Asserts.fail(colorId, context, resources);
		}

		return color;
	}

	public static int random()
	{
		// The OR puts 0xA0 into the alpha byte, so random colors are partly opaque, never fully
		// transparent.
		return 0xA0000000 | Randoms.get(TRANSPARENT);
	}

	/**
	 * Mixes {@code color1} and {@code color2} with one of them taking {@code ratio}
	 * share in the mixture.
	 *
	 * @param color1 the first color.
	 * @param color2 the second color.
	 * @param ratio  the share of the second color in the mixture.
	 * @return the result of mixing color1 and color2 with (1.0 - ratio) and ratio respectively.
	 */
	public static int filter(int color1, int color2, float ratio)
	{
		// Ratio must lie in [0, 1]. The end points return an input unchanged, with no rounding.
		Asserts.isTrue(ratio >= 0.0f && ratio <= 1.0f);

		if (ratio == 0.0f)
		{
			return color1;
		}
		else if (ratio == 1.0f)
		{
			return color2;
		}
		else
		{
			// Each channel is a weighted average and stays within 0..255, so the sum below cannot
			// carry between channels. Casting truncates: black and white at 0.5 give 127.5 per
			// channel, so the result is 0xFF7F7F7F.
			final int alpha = (int) (((color1 >> 24) & 0xFF) * (1.0f - ratio) + ((color2 >> 24) & 0xFF) * ratio);
			final int red = (int) (((color1 >> 16) & 0xFF) * (1.0f - ratio) + ((color2 >> 16) & 0xFF) * ratio);
			final int green = (int) (((color1 >> 8) & 0xFF) * (1.0f - ratio) + ((color2 >> 8) & 0xFF) * ratio);
			final int blue = (int) (((color1 >> 0) & 0xFF) * (1.0f - ratio) + ((color2 >> 0) & 0xFF) * ratio);

			return (alpha << 24) + (red << 16) + (green << 8) + blue;
		}
	}

	private static Resources getResources(Context context)
	{
		Asserts.notNull(context);
		return context.getResources();
	}
}
