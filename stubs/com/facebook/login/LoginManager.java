// Stand-in for com.facebook.login.LoginManager: the login activity's RESULT_OK signs in one local account;
// another result is a cancel, or an error when its data holds a string extra "error".
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    public boolean onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) callback.onSuccess(new LoginResult(new AccessToken("local-facebook-account")));
        else if (data != null && data.getStringExtra("error") != null) callback.onError(new FacebookException(data.getStringExtra("error")));
        else callback.onCancel();
        return true;
    }
}
