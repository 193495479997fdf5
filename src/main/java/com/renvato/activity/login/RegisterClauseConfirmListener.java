/*
 * Keeps the registration screen passed in at construction; when the dialog button it is attached
 * to is pressed, its click handler does nothing.
 */
package com.renvato.activity.login;

import android.content.DialogInterface;

class RegisterClauseConfirmListener implements DialogInterface.OnClickListener {

    private final RegisterActivity activity;

    RegisterClauseConfirmListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
