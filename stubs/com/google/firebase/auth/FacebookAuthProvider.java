// Stand-in for com.google.firebase.auth.FacebookAuthProvider: the Facebook access token becomes the local user's credential.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static b_2 getCredential(String accessToken) {
        return new b_2("facebook.com", accessToken);
    }
}
