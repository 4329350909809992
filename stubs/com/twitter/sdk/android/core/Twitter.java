// Stand-in for com.twitter.sdk.android.core.Twitter.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    /**
     * Does nothing, while Twitter Kit's initialize sets up the SDK.
     */
    public static void initialize(Context context) {
    }
}
