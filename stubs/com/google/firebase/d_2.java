// Stand-in for com.google.firebase.FirebaseNetworkException (obfuscated d_2).
package com.google.firebase;

public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }
}
