package com.renvato.activity.login;

import android.content.DialogInterface;

class RegisterDialogClickListenerOne implements DialogInterface.OnClickListener {

    private final RegisterActivity activity;

    RegisterDialogClickListenerOne(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
