// Stand-in for com.google.firebase.auth.AuthCredential (obfuscated b_2): a provider's token for one local user.
package com.google.firebase.auth;

public class b_2 {
    private final String provider;
    private final String token;

    public b_2(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    String key() {
        return provider + ":" + token;
    }
}
