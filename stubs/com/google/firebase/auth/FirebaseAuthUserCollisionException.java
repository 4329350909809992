// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException.
package com.google.firebase.auth;

/**
 * Extends Exception, not Firebase's FirebaseAuthException.
 */
public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
