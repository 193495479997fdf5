/*
 * Reacts to focus changes on the registration user-name field. The clear button shows only while
 * the field has focus and holds text, and the tips line is hidden on every change.
 */
package com.renvato.activity.login;

import android.text.TextUtils;
import android.view.View;

class RegisterUserNameFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    RegisterUserNameFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!TextUtils.isEmpty(activity.userNameEditText.getText().toString())) {
                //显示图标
                activity.clearUserNameButton.setVisibility(View.VISIBLE);
            } else {
                //隐藏图标
                activity.clearUserNameButton.setVisibility(View.GONE);
            }

        } else {
            //隐藏图标
            activity.clearUserNameButton.setVisibility(View.GONE);
        }
        // This runs whether focus was gained or lost, so a shown tip goes away as soon as the user
        // switches between fields.
        activity.tipsText.setVisibility(View.GONE);
    }
}
