// Stand-in for com.google.firebase.auth.FirebaseUser (obfuscated n).
package com.google.firebase.auth;

public class n {
    private final String uid;

    n(String uid) {
        this.uid = uid;
    }

    /** getUid() */
    public String a() {
        return uid;
    }
}
