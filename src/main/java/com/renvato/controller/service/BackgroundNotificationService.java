/*
 * Resets the injected database helper and then registers the injected receiver for one broadcast
 * action, so that background notification broadcasts reach it. initialize does both steps;
 * registerReceiver skips the reset and can register against any context it is given.
 */
package com.renvato.controller.service;

import android.content.Context;
import android.content.IntentFilter;

import app.database.DatabaseManager;
import com.google.inject.Inject;

public class BackgroundNotificationService {

    @Inject
    private DatabaseManager dbHelper;
    @Inject
    private Context context;
    @Inject
    private MsgServerReceiver msgServerReceiver;

    public void initialize() {
        dbHelper.resetHelper();
        registerReceiver(context);
    }

    public void registerReceiver(Context mContext) {
        registerNotificationFilter(mContext);
    }

    private void registerNotificationFilter(Context mContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com_quanmicai_show_background_notification");
        mContext.registerReceiver(msgServerReceiver, filter);
    }

}
