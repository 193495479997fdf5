/*
 * When its view gains focus, hides RegisterActivity's username and password clear buttons and its
 * tips text; losing focus leaves them unchanged.
 */
package com.renvato.activity.login;

import android.view.View;

class RegisterFocusResetListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    RegisterFocusResetListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            //隐藏图标
            activity.clearUserNameButton.setVisibility(View.GONE);
            activity.clearPasswordButton.setVisibility(View.GONE);
            activity.tipsText.setVisibility(View.GONE);
        }
    }
}
