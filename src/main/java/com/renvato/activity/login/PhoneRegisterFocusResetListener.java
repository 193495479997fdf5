/*
 * When its view gains focus, hides the username and password clear buttons and the tips text of
 * RegisterActivityPhoneNumber; losing focus leaves all three as they are.
 */
package com.renvato.activity.login;

import android.view.View;

/**
 * 手机注册 - 焦点重置监听器
 */
class PhoneRegisterFocusResetListener implements View.OnFocusChangeListener {

    private final RegisterActivityPhoneNumber activity;

    PhoneRegisterFocusResetListener(RegisterActivityPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 隐藏所有按钮
            activity.clearUsernameButton.setVisibility(View.GONE);
            activity.clearPasswordButton.setVisibility(View.GONE);
            activity.tipsText.setVisibility(View.GONE);
        }
    }
}
