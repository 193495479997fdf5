package com.renvato.activity.login;

import android.content.DialogInterface;

class RegisterDialogClickListenerTwo implements DialogInterface.OnClickListener {

    private final RegisterActivity activity;

    RegisterDialogClickListenerTwo(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
