/*
 * Declares the package-private native methods. The constructor rejects a null context and passes
 * it to native a before any other native call can be made on the instance.
 */
package club.soltetro.wordex.data.jni;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;

// Method names are bound by the native library.
class Bridge
{
    Bridge(Context context)
    {
        Asserts.notNull(context);
        a(context);
    }

    native int a(Context context);

    native String c(String string);

    native byte[] e(String string);

    native String b(String string);

    native String d(byte[] data);

    native String[] h();
}
