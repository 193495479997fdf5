/*
 * After each edit of the phone field, shows clearUsernameButton when the new text is non-empty and
 * hides it otherwise.
 */
package com.renvato.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机注册 - 手机号输入监听器：有内容时显示清除按钮
 */
class PhoneRegisterPhoneTextWatcher implements TextWatcher {

    private final RegisterActivityPhoneNumber activity;

    PhoneRegisterPhoneTextWatcher(RegisterActivityPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus is not checked, so text set while the field is unfocused also shows the button.
        activity.clearUsernameButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
