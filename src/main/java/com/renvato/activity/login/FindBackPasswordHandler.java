/*
 * Applies countdown updates to FindBackPasswordActivity's views when messages arrive. Message 2
 * shows the remaining count from msg.obj followed by "s". Message 1 ends the countdown by showing
 * 0s, hiding the countdown layout and restoring a visible, clickable verify-code button. Other
 * codes do nothing.
 */
package com.renvato.activity.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FindBackPasswordHandler extends Handler {

    private final FindBackPasswordActivity activity;

    FindBackPasswordHandler(FindBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            switch (msg.what) {
                case 1:
                    activity.countdownText.setText("0s");
                    activity.countdownLayout.setVisibility(View.GONE);
                    activity.verifyCodeButton.setVisibility(View.VISIBLE);
                    activity.verifyCodeButton.setText("重新发送");
                    activity.verifyCodeButton.setClickable(true);
                    break;
                case 2:
                    // msg.obj must be a Long here; any other type throws ClassCastException, which
                    // the catch below only logs, so the shown count stays as it was.
                    long millisUntilFinished = (Long) msg.obj;
                    activity.countdownText.setText(millisUntilFinished + "s");
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
