// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (obfuscated j).
package com.google.firebase.auth;

public class j extends Exception {
    public j(String message) {
        super(message);
    }
}
