/*
 * Keeps RegisterActivityPhoneNumber's clearUsernameButton visible only while the phone field has
 * focus and holds text.
 */
package com.renvato.activity.login;

import android.text.TextUtils;
import android.view.View;

/**
 * 手机注册 - 手机号焦点监听器
 */
class PhoneRegisterPhoneFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivityPhoneNumber activity;

    PhoneRegisterPhoneFocusListener(RegisterActivityPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the button even when text remains.
        if (hasFocus) {
            if (!TextUtils.isEmpty(activity.phoneEditText.getText().toString())) {
                // 显示清除按钮
                activity.clearUsernameButton.setVisibility(View.VISIBLE);
            } else {
                // 隐藏清除按钮
                activity.clearUsernameButton.setVisibility(View.GONE);
            }
        } else {
            // 隐藏清除按钮
            activity.clearUsernameButton.setVisibility(View.GONE);
        }
        // Runs on both gaining and losing focus, so any move between fields hides the tips text.
        activity.tipsText.setVisibility(View.GONE);
    }
}
