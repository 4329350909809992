/*
 * Static helpers reading dimension resources in pixels, each checking for a positive id and a
 * non-null context, and returning 0 when the context has no resources.
 */
package club.brivoza.architecture.android.storage.resources;

import android.content.Context;
import android.content.res.Resources;

import club.brivoza.architecture.java.utils.Asserts;

public final class Dimens
{
	/**
	 * Truncates the pixel value, so 10.6px gives 10.
	 */
	public static int getOffset(Context context, int dimensId)
	{
		Asserts.isTrue(dimensId > 0);

		final Resources resources = getResources(context);
		return resources != null ? resources.getDimensionPixelOffset(dimensId) : 0;
	}

	/**
	 * Rounds the pixel value, so 10.6px gives 11, and a non-zero size yields at least one pixel.
	 */
	public static int getSize(Context context, int dimensId)
	{
		Asserts.isTrue(dimensId > 0);

		final Resources resources = getResources(context);
		return resources != null ? resources.getDimensionPixelSize(dimensId) : 0;
	}

	public static float getDimension(Context context, int dimensId)
	{
		Asserts.isTrue(dimensId > 0);

		final Resources resources = getResources(context);
		return resources != null ? resources.getDimension(dimensId) : 0;
	}

	private static Resources getResources(Context context)
	{
		Asserts.notNull(context);
		return context.getResources();
	}
}
