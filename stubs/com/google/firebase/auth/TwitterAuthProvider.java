// Stand-in for com.google.firebase.auth.TwitterAuthProvider: the Twitter token becomes the local user's credential.
package com.google.firebase.auth;

public class TwitterAuthProvider {
    public static b_2 getCredential(String token, String secret) {
        return new b_2("twitter.com", token);
    }
}
