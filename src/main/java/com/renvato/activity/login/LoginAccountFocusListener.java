/*
 * Shows the account clear button only while the account field has focus and holds text. Losing
 * focus, or gaining it on an empty field, hides the button.
 */
package com.renvato.activity.login;

import android.text.TextUtils;
import android.view.View;

class LoginAccountFocusListener implements View.OnFocusChangeListener {

    private final UserLoginActivity activity;

    LoginAccountFocusListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The text is read only at the moment focus changes, so this listener does not react
            // to typing that happens afterwards.
            if (!TextUtils.isEmpty(activity.accountEditText.getText().toString())) {
                //显示图标
                activity.clearAccountButton.setVisibility(View.VISIBLE);
            } else {
                //隐藏图标
                activity.clearAccountButton.setVisibility(View.GONE);
            }
        } else {
            //隐藏图标
            activity.clearAccountButton.setVisibility(View.GONE);
        }
    }
}
