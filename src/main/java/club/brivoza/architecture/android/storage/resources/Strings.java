/*
 * Thin wrappers over context string lookups that assert a non-null context and a positive id.
 */
package club.brivoza.architecture.android.storage.resources;

import android.content.Context;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

public final class Strings
{

	public static String get(Context context, int stringId)
	{
		Asserts.notNull(context);
		Asserts.isTrue(stringId > 0);
		return context.getString(stringId);
	}

	public static String get(Context context, int stringId, Object... args)
	{
		Asserts.notNull(context);
		Asserts.isTrue(stringId > 0);
		return context.getString(stringId, args);
	}

	/**
	 * Uses the separate none string when count is 0 and stringNoneId is positive, otherwise the
	 * plural resource chosen by count, and args format either one. Any exception is reported to
	 * the debugger and yields an empty string instead of propagating.
	 */
	public static String getQuantityString(Context context, int stringId, int stringNoneId, int count, Object... args)
	{
		Asserts.notNull(context);
		Asserts.isTrue(stringId > 0, stringId, count);
		Asserts.isTrue(count >= 0, stringId, count);

		try
		{
			final String result;

			if (count == 0 && stringNoneId > 0)
			{
				result = get(context, stringNoneId, args);
			}
			else
			{
				result = context.getResources().getQuantityString(stringId, count, args);
			}

			return result;
		}
		catch (Exception error)
		{
			Debugger.reportError(count, stringId, stringNoneId, args, context, error);
			return "";
		}
	}
}
