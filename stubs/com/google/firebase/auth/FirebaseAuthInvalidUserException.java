// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException.
package com.google.firebase.auth;

/**
 * Extends Exception, not Firebase's FirebaseAuthException.
 */
public class FirebaseAuthInvalidUserException extends Exception {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
