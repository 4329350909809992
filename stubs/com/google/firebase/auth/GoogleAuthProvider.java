// Stand-in for com.google.firebase.auth.GoogleAuthProvider: the Google ID token becomes the local user's credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static b_2 getCredential(String idToken, String accessToken) {
        return new b_2("google.com", idToken);
    }
}
