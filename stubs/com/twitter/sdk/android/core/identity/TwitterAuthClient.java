// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient: the authorize activity's RESULT_OK signs in
// one local account; another result fails as cancelled, or with the message of a string extra "error".
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent("com.twitter.sdk.android.AUTHORIZE"), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        if (resultCode == Activity.RESULT_OK) {
            // Every success gets the same fixed token and secret, while Twitter returns the
            // signed-in user's own credentials.
            callback.success(new Result<>(new TwitterSession(new TwitterAuthToken("local-twitter-account", "secret"))));
        } else if (data != null && data.getStringExtra("error") != null) {
            callback.failure(new TwitterAuthException(data.getStringExtra("error")));
        } else {
            callback.failure(new TwitterAuthException("Authorization failed, request was canceled."));
        }
    }
}
