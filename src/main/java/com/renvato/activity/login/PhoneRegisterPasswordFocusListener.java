/*
 * Keeps RegisterActivityPhoneNumber's password clear button visible only while that field has
 * focus and holds text.
 */
package com.renvato.activity.login;

import android.text.TextUtils;
import android.view.View;

/**
 * 手机注册 - 密码焦点监听器
 */
class PhoneRegisterPasswordFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivityPhoneNumber activity;

    PhoneRegisterPasswordFocusListener(RegisterActivityPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the button even when text remains, so only the focused field shows
        // one.
        if (hasFocus) {
            if (!TextUtils.isEmpty(activity.passwordEditText.getText().toString())) {
                // 显示清除按钮
                activity.clearPasswordButton.setVisibility(View.VISIBLE);
            } else {
                // 隐藏清除按钮
                activity.clearPasswordButton.setVisibility(View.GONE);
            }
        } else {
            // 隐藏清除按钮
            activity.clearPasswordButton.setVisibility(View.GONE);
        }
        // Runs on gaining and losing focus alike, so moving between fields always hides the tips
        // text.
        activity.tipsText.setVisibility(View.GONE);
    }
}
