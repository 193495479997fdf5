/*
 * Click listener for the cancel button of the phone registration terms dialog; its click adds
 * nothing beyond the dialog's own handling.
 */
package com.renvato.activity.login;

import android.content.DialogInterface;

/**
 * 手机注册 - 对话框点击监听器
 */
class PhoneRegisterClauseCancelListener implements DialogInterface.OnClickListener {

    private final RegisterActivityPhoneNumber activity;

    PhoneRegisterClauseCancelListener(RegisterActivityPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
