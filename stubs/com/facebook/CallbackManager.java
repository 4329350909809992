// Stand-in for com.facebook.CallbackManager: hands the login activity's result to LoginManager.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers only the login request code, straight to LoginManager; the SDK dispatches to
        // callbacks registered per request code.
        return requestCode == LoginManager.REQUEST_CODE && LoginManager.getInstance().onActivityResult(resultCode, data);
    }
}
