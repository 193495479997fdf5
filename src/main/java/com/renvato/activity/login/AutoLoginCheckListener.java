/*
 * Mirrors the checked state of the listened-to button onto the activity's autoLoginCheckBox and
 * stores the same value as the boolean auto_login in the addInfo group through the activity's
 * shelw, so the choice is kept for later.
 */
package com.renvato.activity.login;

import android.widget.CompoundButton;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final UserLoginActivity activity;

    AutoLoginCheckListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            activity.autoLoginCheckBox.setChecked(true);
            activity.shelw.putBoolean("addInfo", "auto_login", true);
        } else {
            activity.autoLoginCheckBox.setChecked(false);
            activity.shelw.putBoolean("addInfo", "auto_login", false);
        }
    }
}
