/*
 * Reads the current display metrics from a context's resources and derives from them the physical
 * size in inches, a coarse device class, the orientation and dp-to-pixel conversion. Every value
 * is read again from the resources on each call, and no state is kept.
 */
package club.brivoza.architecture.android.storage.resources;

import android.content.Context;
import android.content.res.Resources;

import club.brivoza.architecture.java.utils.Asserts;

public final class DisplayMetrics
{

	public static final int TYPE_WEAR = 1;
	public static final int TYPE_PHONE = 2;
	public static final int TYPE_PHABLET = 3;
	public static final int TYPE_TABLET = 4;
	public static final int TYPE_TV = 5;

	public static void invalidate()
	{
	}

	public static int getWidth(Context context)
	{
		return getMetrics(context).widthPixels;
	}

	public static int getHeight(Context context)
	{
		return getMetrics(context).heightPixels;
	}

	public static int getDensity(Context context)
	{
		return getMetrics(context).densityDpi;
	}

	/**
	 * Physical width in inches is pixels divided by dots per inch, so 1080 px at 480 dpi gives
	 * 2.25.
	 */
	public static double getPhWidth(Context context)
	{
		return 1.0 * getWidth(context) / getDensity(context);
	}

	public static double getPhHeight(Context context)
	{
		return 1.0 * getHeight(context) / getDensity(context);
	}

	public static double getDiagonal(Context context)
	{
		final double w = getPhWidth(context);
		final double h = getPhHeight(context);
		return Math.sqrt(w * w + h * h);
	}

	/**
	 * Classifies by the diagonal in inches: over 8 is a tablet, over 6 a phablet, anything else a
	 * phone. A 1080x1920 screen at 480 dpi has a 4.59-inch diagonal and counts as a phone. Only
	 * these three types are returned.
	 */
	public static int getType(Context context)
	{
		final double inchesDiag = getDiagonal(context);

		if (inchesDiag > 8.0)
		{
			return TYPE_TABLET;
		}
		else if (inchesDiag > 6.0)
		{
			return TYPE_PHABLET;
		}
		else
		{
			return TYPE_PHONE;
		}
	}

	/**
	 * A square screen counts as portrait.
	 */
	public static boolean isPortrait(Context context)
	{
		return getWidth(context) <= getHeight(context);
	}

	public static boolean isLandscape(Context context)
	{
		return !isPortrait(context);
	}

	/**
	 * Converts density independent pixels to device specific pixels.
	 *
	 * @param context Context to get resources and device specific display metrics
	 * @param dp      A value in dp (density independent pixels) unit
	 * @return The rounded px value equivalent to the dp value
	 */
	public static int dp2px(Context context, float dp)
	{
		// DENSITY_DEFAULT is 160 dpi, so 10 dp at 480 dpi gives 30 px.
		return Math.round(getDensity(context) * dp / android.util.DisplayMetrics.DENSITY_DEFAULT);
	}

	private static android.util.DisplayMetrics getMetrics(Context context)
	{
		Asserts.notNull(context);

		final Resources res = context.getResources();
		Asserts.notNull(res);

		return res.getDisplayMetrics();
	}
}
