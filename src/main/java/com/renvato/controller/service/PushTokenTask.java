/*
 * Polls the push agent every two seconds until it returns a non-empty registration id, then stores
 * the id in AppConfig and in preferences and signals the owner. The loop has no limit, so the task
 * holds its thread until an id appears. An interrupt during the sleep ends the task through the
 * catch with no notice.
 */
package com.renvato.controller.service;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfig;
import com.umeng.message.PushAgent;

class PushTokenTask implements Runnable {
    final PushTokenService owner;
    final Context context;
    PushTokenTask(PushTokenService owner,Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String deviceToken = "";
            boolean deviceTokenEmpty = true;
            // 轮询直到获取到推送注册ID
            while (deviceTokenEmpty) {
                PushAgent mPushAgent = PushAgent.getInstance(context);
                deviceToken = mPushAgent.getRegistrationId();
                if (!TextUtils.isEmpty(deviceToken)) {
                    deviceTokenEmpty = false;
                } else {
                    Thread.sleep(2000);
                }
            }
            AppConfig.deviceToken = deviceToken;
            owner.shellRW.putString("addInfo", "deviceToken",AppConfig.deviceToken);
            owner.notifyTokenReady();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
