// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks: the link is the intent's data.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    /** null data when the intent carries no link */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // Uses the raw intent data, where Firebase resolves the link.
        return new Task<>(intent.getData() != null ? new PendingDynamicLinkData(intent.getData()) : null, null);
    }
}
