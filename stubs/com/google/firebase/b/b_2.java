// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (obfuscated b.b_2).
package com.google.firebase.b;

import android.net.Uri;

public class b_2 {
    private final Uri link;

    b_2(Uri link) {
        this.link = link;
    }

    /** getLink() */
    public Uri b() {
        return link;
    }
}
