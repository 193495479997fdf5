/*
 * Reacts to focus changes on the registration password field. The clear button shows only while
 * the field has focus and holds text, and the tips line is hidden on every change.
 */
package com.renvato.activity.login;

import android.text.TextUtils;
import android.view.View;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    RegisterPasswordFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!TextUtils.isEmpty(activity.passwordEditText.getText().toString())) {
                //显示图标
                activity.clearPasswordButton.setVisibility(View.VISIBLE);
            } else {
                //隐藏图标
                activity.clearPasswordButton.setVisibility(View.GONE);
            }
        } else {
            //隐藏图标
            activity.clearPasswordButton.setVisibility(View.GONE);
        }
        // This runs on both gaining and losing focus, so any tip disappears as soon as the user
        // moves between fields.
        activity.tipsText.setVisibility(View.GONE);
    }
}
