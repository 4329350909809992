// Stand-in for com.twitter.sdk.android.core.TwitterSession.
package com.twitter.sdk.android.core;

/**
 * Keeps only the token, without the user id and name Twitter Kit's session carries.
 */
public class TwitterSession {
    private final TwitterAuthToken authToken;

    public TwitterSession(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
