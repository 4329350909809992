// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (obfuscated b.a_2): the link is the intent's data.
package com.google.firebase.b;

import android.content.Intent;

import com.google.android.gms.b.e_2;

public class a_2 {
    private static final a_2 instance = new a_2();

    /** getInstance() */
    public static a_2 a() {
        return instance;
    }

    /** getDynamicLink(intent): null data when the intent carries no link */
    public e_2<b_2> a(Intent intent) {
        return new e_2<>(intent.getData() != null ? new b_2(intent.getData()) : null, null);
    }
}
