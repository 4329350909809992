// Stand-in for com.google.firebase.FirebaseNetworkException.
package com.google.firebase;

/**
 * Extends Exception directly; the real class extends FirebaseException.
 */
public class FirebaseNetworkException extends Exception {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
