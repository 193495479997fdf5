/*
 * After a successful push registration, asks the injector's PushTokenService to fetch the device
 * token. The token passed to onSuccess is not used, and failures do nothing.
 */
package com.renvato.application;

import com.renvato.controller.service.PushTokenService;
import com.umeng.message.IUmengRegisterCallback;

import roboguice.RoboGuice;

class PushRegisterCallback implements IUmengRegisterCallback {

    private final QmcApplication application;

    PushRegisterCallback(QmcApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String deviceToken) {
        RoboGuice.getOrCreateBaseApplicationInjector(application)
                .getInstance(PushTokenService.class)
                .fetchDeviceToken(application);
    }

    @Override
    public void onFailure(String s, String s1) {

    }
}
