// Stand-in for com.google.firebase.auth.FacebookAuthProvider: the Facebook access token becomes the local user's credential.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
