/*
 * Applies countdown updates to RegisterActivityPhoneNumber's views as messages arrive. Message 2
 * shows the remaining count followed by "s". Message 1 shows 0s, hides the countdown layout and
 * brings back a clickable verify-code button.
 */
package com.renvato.activity.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 手机注册 - 倒计时处理器
 */
class PhoneRegisterCountdownHandler extends Handler {

    private final RegisterActivityPhoneNumber activity;

    PhoneRegisterCountdownHandler(RegisterActivityPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    // 倒计时结束
                    activity.countdownText.setText("0s");
                    activity.countdownLayout.setVisibility(View.GONE);
                    activity.verifyCodeButton.setVisibility(View.VISIBLE);
                    activity.verifyCodeButton.setText("重新发送");
                    activity.verifyCodeButton.setClickable(true);
                    break;
                // This case expects msg.obj to be a Long; another type throws ClassCastException,
                // which is only logged, leaving the text unchanged. Example: a Long of 42 shows
                // "42s".
                case 2:
                    // 倒计时中
                    long millisUntilFinished = (Long) msg.obj;
                    activity.countdownText.setText(millisUntilFinished + "s");
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
