// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (obfuscated l).
package com.google.firebase.auth;

public class l extends Exception {
    public l(String message) {
        super(message);
    }
}
