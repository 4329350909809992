// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient: its sign-in intent is answered by the host with an activity result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
