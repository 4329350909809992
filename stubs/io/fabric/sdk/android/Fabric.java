// Stand-in for io.fabric.sdk.android.Fabric: nothing to set up.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Empty here; Fabric starts the kits.
     */
    public static void with(Context context, Object... kits) {
    }
}
