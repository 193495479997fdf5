/*
 * Forwards only the dialog's OK click to UserLoginActivity.onLoginDialogConfirm; the cancel and
 * dismiss callbacks do nothing.
 */
package com.renvato.activity.login;

import dialog.DialogHelper;

class LoginDialogCallback implements DialogHelper.DialogCallback {

    private final UserLoginActivity activity;

    LoginDialogCallback(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.onLoginDialogConfirm();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
