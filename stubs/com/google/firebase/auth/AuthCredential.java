// Stand-in for com.google.firebase.auth.AuthCredential: a provider's token for one local user.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    public AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    String key() {
        return provider + ":" + token;
    }
}
