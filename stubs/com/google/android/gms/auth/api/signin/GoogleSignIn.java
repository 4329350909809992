// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn: any result with data signs in one local account;
// no data (cancelled) fails with status 12501, an int extra "status" fails with that status.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return new Task<>(null, new ApiException(12501));
        int status = data.getIntExtra("status", 0);
        if (status != 0) return new Task<>(null, new ApiException(status));
        return new Task<>(new GoogleSignInAccount("local-google-account"), null);
    }
}
