package com.renvato.application;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {

    private final QmcApplication application;

    PushRegisterCallback(QmcApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String deviceToken) {

    }

    @Override
    public void onFailure(String s, String s1) {

    }
}
