/*
 * Handles the com_quanmicai_show_background_notification broadcast and ignores other actions. It
 * reads title, content, msg_id and type from the intent and saves them with the receive time
 * through DatabaseManager. It then gives every non-null registered MessageCallback a QMCMessage
 * built from the same values. addListener and removeListener manage that list.
 */
package com.renvato.controller.service;

import android.content.Context;
import android.content.Intent;

import app.callback.MessageCallback;
import app.database.DatabaseManager;

import com.renvato.model.QMCMessage;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Receives push message broadcasts, stores them and notifies listeners.
 */
@Singleton
public final class MsgServerReceiver extends RoboBroadcastReceiver {

    @Inject
    private DatabaseManager dbHelper;
    /**
     * addListener keeps duplicates out, by equals, so a listener is told once per message.
     */
    List<MessageCallback> listeners = new ArrayList<MessageCallback>();

    @Override
    protected void handleReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com_quanmicai_show_background_notification".equals(action)) {
            // Extract message data from intent
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String msgId = intent.getStringExtra("msg_id");
            String type = intent.getStringExtra("type");
            // The date stored and reported is the receive time in epoch milliseconds as text, not
            // a time sent with the message.
            String timestamp = System.currentTimeMillis() + "";

            // Save to local database
            dbHelper.savePushMessage(title, content, msgId, type, timestamp);

            // Notify all listeners
            for (MessageCallback callback : listeners) {
                if (callback != null) {
                    // A new QMCMessage is built for each listener, so one listener changing it
                    // does not affect another.
                    callback.onMessage(buildMessage(title, content, msgId, type, timestamp));
                }
            }
        }
    }

    /**
     * Registers a listener for push message events.
     */
    public void addListener(MessageCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Unregisters a listener from push message events.
     */
    public void removeListener(MessageCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Builds a message object from push notification data.
     */
    private QMCMessage buildMessage(String title, String content, String msgId, String type, String timestamp) {
        QMCMessage message = new QMCMessage();
        message.setTitle(title);
        message.setContent(content);
        message.setMsgId(msgId);
        message.setType(type);
        message.setDate(timestamp);
        return message;
    }
}
