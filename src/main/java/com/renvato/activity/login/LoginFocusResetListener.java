/*
 * When the view it listens to gains focus, hides both the account and password clear buttons of
 * UserLoginActivity; a loss of focus changes nothing.
 */
package com.renvato.activity.login;

import android.view.View;

class LoginFocusResetListener implements View.OnFocusChangeListener {

    private final UserLoginActivity activity;

    LoginFocusResetListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            //隐藏图标
            activity.clearAccountButton.setVisibility(View.GONE);
            activity.clearPasswordButton.setVisibility(View.GONE);
        }
    }
}
