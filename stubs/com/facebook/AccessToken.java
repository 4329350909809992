// Stand-in for com.facebook.AccessToken.
package com.facebook;

public class AccessToken {
    private final String token;

    /**
     * Takes only a token; the SDK's constructor also needs app and user ids.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
