// Stand-in for com.google.firebase.auth.TwitterAuthProvider: the Twitter token becomes the local user's credential.
package com.google.firebase.auth;

public class TwitterAuthProvider {
    public static AuthCredential getCredential(String token, String secret) {
        return new AuthCredential("twitter.com", token);
    }
}
