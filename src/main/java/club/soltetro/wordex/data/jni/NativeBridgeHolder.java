/*
 * Holds the single Bridge instance and exposes some of its native calls. Null strings are passed
 * through without calling native code.
 */
package club.soltetro.wordex.data.jni;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;

public class NativeBridgeHolder
{
    private static Bridge bridge;

    /**
     * Must run once before any other method here; a second call fails the isNull check.
     */
    public static void init(Context context)
    {
        Asserts.isNull(bridge);
        bridge = new Bridge(context);
    }

    public static String transform(String string)
    {
        return string != null ? bridge.c(string) : null;
    }

    public static byte[] encode(String string)
    {
        return string != null ? bridge.e(string) : null;
    }

    public static String[] loadStrings()
    {
        return bridge.h();
    }
}
