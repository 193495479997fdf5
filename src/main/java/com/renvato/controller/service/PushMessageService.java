/*
 * Processes each incoming push message. It parses the JSON body into a UMessage, records the click
 * with UTrack and reads the extras to find a type key and an action key with its parameter. If the
 * parameter names a category the user switched off in pushState preferences, the message is
 * dropped. A download action either starts a silent update on Wi-Fi or saves the URL. Any other
 * action shows a notification, sends the com_quanmicai_show_background_notification broadcast and
 * uploads a log line in the background.
 */
package com.renvato.controller.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import preference.PreferenceHelper;
import app.config.AppConfig;
import app.protocol.ApiClient;
import app.util.AppHelper;
import app.util.NetworkUtil;

import com.google.inject.Singleton;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Set;

import org.json.JSONObject;

@Singleton
public class PushMessageService extends UmengMessageService {

    /**
     * Reassigned in onMessage to what getInstance returns; the upload task later reads this field.
     */
    private PreferenceHelper preferenceHelper = new PreferenceHelper();

    @SuppressWarnings("deprecation")
    @Override
    public void onMessage(Context context, Intent intent) {

        try {
            // Read before preferenceHelper is reassigned; all switch checks and the quiet flag
            // below come from this pushState file.
            SharedPreferences msgPrefs = preferenceHelper.getPreferences(context, "pushState");

            // 友盟的推送
            preferenceHelper = preferenceHelper.getInstance(context);
            String message = intent.getStringExtra("body");
            JSONObject body = new JSONObject(message);
            UMessage msg = new UMessage(body);

            // 统计推送点击
            UTrack.getInstance(context).trackMsgClick(msg);
            Intent broadcast = new Intent("com_quanmicai_show_background_notification");
            broadcast.putExtra("title", msg.title);
            broadcast.putExtra("content", msg.text);
            broadcast.putExtra("msg_id", msg.msg_id);

            String type = "";
            String action = "";
            // param ends up as the action key's value and is compared with category names below.
            // Boolean switches default to on. String switches block only when stored as "0", since
            // their default is -1. Example: param ssqkj with ssqkj stored as "0" drops the message
            // with no notification, broadcast or upload. An empty param matches no category.
            String param = "";

            // A key equal to userType or systemType becomes type, and each other key becomes the
            // action. With several such keys, the last one iterated wins.
            if (msg.extra != null) {
                Set<String> set = msg.extra.keySet();
                for (String key : set) {
                    if (AppConfig.userType.equals(key)
                            || AppConfig.systemType.equals(key)) {
                        type = key;
                    } else {
                        action = key;
                        param = msg.extra.get(key);
                    }
                }
                // type is added only when extras exist; otherwise a receiver reading the type
                // extra gets null.
                broadcast.putExtra("type", type);
            }
            // 如果开关关闭，不接受推送消息
            if (("cashzj".equals(param) && !msgPrefs.getBoolean("cashPush", true))
                    || ("actzj".equals(param) && !msgPrefs.getBoolean("actionPush", true))
                    || ("newyhq".equals(param) && !msgPrefs.getBoolean("couponPush", true))
                    || ("ssqkj".equals(param) && "0".equals(msgPrefs.getString("ssqkj", "-1")))
                    || ("dltkj".equals(param) && "0".equals(msgPrefs.getString("dltkj", "-1")))
                    || ("fc3dkj".equals(param) && "0".equals(msgPrefs.getString("fc3dkj", "-1")))
                    || ("pl3kj".equals(param) && "0".equals(msgPrefs.getString("pl3kj", "-1")))
                    || ("pl5kj".equals(param) && "0".equals(msgPrefs.getString("pl5kj", "-1")))
                    || ("qxckj".equals(param) && "0".equals(msgPrefs.getString("qxckj", "-1")))
                    || ("qlckj".equals(param) && "0".equals(msgPrefs.getString("qlckj", "-1")))) {

            } else {
                // 判断推送消息是否为下载更新
                if ("download".equals(action)) {
                    // On Wi-Fi the update starts now; otherwise isPushDown is set to true and the
                    // URL is saved under pushDownload.
                    if (NetworkUtil.isWifiConnected(context)) {
                        AppHelper.showSilentUpdate(param, getApplicationContext());
                    } else {
                        preferenceHelper.putBoolean("pushDownload", "isPushDown", true);
                        preferenceHelper.putString("pushDownload", "pushDownUrl", param);
                    }
                } else {
                    // 记录推送的任务id
                    AppConfig.pushTaskId = msg.msg_id;
                    // 设置通知提示音
                    NotificationHelper nh = new NotificationHelper(context);
                    // quietPush defaults to false, so sound stays on unless it was stored as true.
                    if (msgPrefs.getBoolean("quietPush", false)) {
                        nh.setSoundEnabled(false);
                    } else {
                        nh.setSoundEnabled(true);
                    }
                    nh.showNotification(msg.title, msg.text, type, action, param, "");
                    // The broadcast is sent, and then the upload runs with title and text joined
                    // without a separator, off the main thread through AsyncTask; its result is
                    // ignored.
                    context.sendBroadcast(broadcast);

                    // Upload the push notification log to server
                    new UploadMessageTask().execute(msg.title + msg.text);
                }

            }
        } catch (Exception ex) {
            // Any failure, such as a body that is not valid JSON, is only logged, and the message
            // is dropped.
            ex.printStackTrace();
        }
    }

    /**
     * AsyncTask for uploading push notification logs
     */
    private class UploadMessageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return uploadMessage(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onUploadResult(result);
        }

        protected String uploadMessage(String... params) {
            // Upload push message log to server
            try {
                // Uses the addInfo userno value, or an empty string if it is absent; upload errors
                // are logged, and the method still returns an empty string.
                String userNo = preferenceHelper.getPreferences(PushMessageService.this, "addInfo")
                        .getString("userno", "");
                ApiClient.uploadPushLog(PushMessageService.this, userNo, params[0], "1");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }

        protected void onUploadResult(String result) {
        }
    }
}
