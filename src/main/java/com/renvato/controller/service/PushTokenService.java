/*
 * Singleton that starts a background wait for the push registration id and signals every non-null
 * ReturnCallback once the id is stored. The callbacks receive no value, only the signal.
 */
package com.renvato.controller.service;

import android.content.Context;

import app.callback.ReturnCallback;
import app.protocol.ApiClient;
import preference.PreferenceHelper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * 获取用于消息推送的设备token
 */
@Singleton
public class PushTokenService extends BaseService<ReturnCallback> {

    @Inject
    private ApiClient httpCommonInterface;

    @Inject
    private Context context;

    @Inject
    PreferenceHelper shellRW;

    /**
     * The context argument, not the injected field, is what the task uses.
     */
    public void fetchDeviceToken(Context context){
        Thread work = new Thread(new PushTokenTask(this,context));
        executor.execute(work);
    }

    final void notifyTokenReady(){
        for (ReturnCallback callback : items) {
            if (null != callback) {
                callback.onComplete();
            }
        }
    }
}
