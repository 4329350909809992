/*
 * Loads bitmaps and drawables by resource id through a shared cache of weak references, so a
 * loaded image is reused while something else still holds it and can be reclaimed otherwise. Every
 * loader first checks the cache for an object of the wanted class, decodes from resources on a
 * miss and stores the result. Switching the cache off turns both lookup and storing into no-ops.
 * All access is synchronized on the cache itself.
 */
package club.brivoza.architecture.android.storage.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.SparseArray;

import club.brivoza.architecture.java.utils.Asserts;

import java.lang.ref.WeakReference;

public final class Images
{

	/**
	 * Keys are resource ids. A bitmap and a drawable for the same id share one slot, and a later
	 * put replaces the earlier entry.
	 */
	private static final SparseArray<WeakReference<Object>> cache = new SparseArray<>();
	private static boolean cacheEnabled = true;

	public static Bitmap getBitmap(Context context, int imageId)
	{
		Bitmap bitmap = null;

		Asserts.isTrue(imageId > 0);

		bitmap = getCache(imageId, Bitmap.class);

		if (bitmap == null)
		{
			bitmap = BitmapFactory.decodeResource(getResources(context), imageId);

			putCache(imageId, bitmap);
		}

		Asserts.notNull(bitmap);
		return bitmap;
	}

	public static Drawable getDrawable(Context context, int imageId)
	{
		Drawable resource = null;

		Asserts.isTrue(imageId > 0);

		resource = getCache(imageId, Drawable.class);

		if (resource == null)
		{
			// A cached drawable is the same instance handed to every caller that hits the cache.
			resource = getResources(context).getDrawable(imageId);

			putCache(imageId, resource);
		}

		Asserts.notNull(resource);
		return resource;
	}

	public static NinePatchDrawable get9path(Context context, int imageId)
	{
		return (NinePatchDrawable) getDrawable(context, imageId);
	}

	public static AnimationDrawable getAnimation(Context context, int imageId)
	{
		return (AnimationDrawable) getDrawable(context, imageId);
	}

	public static Bitmap resizeToWidth(Bitmap image, float width)
	{
		// Keeps the aspect ratio, so a 200x100 bitmap resized to width 50 gets height 25.
		float height = width / image.getWidth() * image.getHeight();
		return Bitmap.createScaledBitmap(image, Math.round(width), Math.round(height), true);
	}

	public static Bitmap resizeToHeight(Bitmap image, float height)
	{
		return Bitmap.createScaledBitmap(image, Math.round(height / image.getHeight() * image.getWidth()), Math.round(height), true);
	}

	public static void enableCache()
	{
		cacheEnabled = true;
	}

	public static void disableCache()
	{
		cacheEnabled = false;
	}

	public static void clearCache()
	{
		synchronized (cache)
		{
			cache.clear();
		}
	}

	private static Resources getResources(Context context)
	{
		Asserts.notNull(context);
		return context.getResources();
	}

	private static void putCache(int imageId, Object resource)
	{
		if (cacheEnabled)
		{
			Asserts.notNull(resource);

			synchronized (cache)
			{
				cache.put(imageId, new WeakReference<>(resource));
			}
		}
	}

	private static <T> T getCache(int imageId, Class<T> type)
	{
		if (cacheEnabled)
		{
			synchronized (cache)
			{
				final WeakReference<Object> weakReference = cache.get(imageId);

				if (weakReference != null)
				{
					final Object resource = weakReference.get();
					// A cleared reference or an entry of the other class counts as a miss.
					return type.isInstance(resource) ? type.cast(resource) : null;
				}
			}
		}

		return null;
	}
}
