/*
 * Feeds push bodies into PushMessageService and checks what comes out: a notification, a stored
 * PushMessage row, a listener callback, an upload to the test LotteryServer, a download request,
 * or nothing when the push kind is switched off. push builds the JSON body and starts the service
 * with it. The last test drives PushTokenService and checks that the device token reaches the
 * preferences and AppConfig.
 */
package com.renvato;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.renvato.activity.EngineeringEntranceActivity;
import com.renvato.activity.home.StartActivity;
import com.renvato.controller.service.MsgServerReceiver;
import com.renvato.controller.service.PushMessageService;
import com.renvato.controller.service.PushTokenService;
import com.renvato.live.R;
import com.renvato.model.QMCMessage;
import com.renvato.model.ReturnBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.callback.ReturnCallback;
import app.config.AppConfig;
import app.database.DatabaseManager;
import roboguice.RoboGuice;
import server.LotteryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private LotteryServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The extra object always carries AppConfig.userType set to "1", plus one key/value pair
     * naming the target, such as "lotteryinfo" with "ssqkj".
     */
    private void push(String msgId, String extraKey, String extraValue) throws Exception {
        JSONObject body = new JSONObject().put("title", "开奖").put("text", "双色球已开奖").put("msg_id", msgId)
                .put("extra", new JSONObject().put(AppConfig.userType, "1").put(extraKey, extraValue));
        // create() followed by startCommand(0, 1) delivers the intent with flags 0 and start id 1,
        // as a system start of the service would.
        Robolectric.buildService(PushMessageService.class, new Intent().putExtra("body", body.toString()))
                .create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Counts stored rows for one msgId, which tells kept pushes apart from dropped ones.
     */
    private int storedMessages(String msgId) {
        DatabaseManager db = RoboGuice.getInjector(app).getInstance(DatabaseManager.class);
        try (Cursor c = db.getHelper().getReadableDatabase().rawQuery("select * from PushMessage where msgId = ?", new String[] {msgId})) {
            return c.getCount();
        }
    }

    @Test
    public void pushBecomesNotificationStoredMessageAndLog() throws Exception {
        final List<QMCMessage> received = new ArrayList<>();
        RoboGuice.getInjector(app).getInstance(MsgServerReceiver.class).addListener(received::add);
        // Takes the upload count before the push. The wait below can then tell a new entry from
        // earlier tests' entries on the shared server.
        int logs = server.uploads.size();

        push("m-1", "lotteryinfo", "ssqkj");

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals(R.layout.notification_user_view, notification.contentView.getLayoutId());
        // The listener and the upload are checked through waitFor. The notification above is
        // asserted as soon as push returns.
        TestServer.waitFor(() -> received.size() == 1 && server.uploads.size() > logs);
        assertEquals("m-1", received.get(0).getMsgId());
        assertEquals("m-1", AppConfig.pushTaskId);
        assertEquals(1, storedMessages("m-1"));
        // The expected content is the title and text that push sends, joined with no separator.
        assertEquals("开奖双色球已开奖", server.uploads.get(server.uploads.size() - 1).get("content"));

        // Opening the notification: StartActivity hands the push on, and the entrance screen shows it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("lotteryinfo", opened.getStringExtra("pushPage"));
        // Built from the notification's saved intent, StartActivity must pass the extra's value on
        // as "pushValue".
        StartActivity start = Robolectric.buildActivity(StartActivity.class, opened).create().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals("ssqkj", next.getStringExtra("pushValue"));
        EngineeringEntranceActivity entrance = Robolectric.buildActivity(EngineeringEntranceActivity.class, next).create().get();
        assertEquals("开奖双色球已开奖", ((TextView) entrance.findViewById(R.id.textContent)).getText().toString());
    }

    @Test
    public void switchedOffPushesAreDropped() throws Exception {
        // Setting "cashPush" to false turns off cash pushes, and "0" under "ssqkj" turns off that
        // lottery's pushes. commit writes synchronously before the pushes arrive.
        app.getSharedPreferences("pushState", Context.MODE_PRIVATE).edit().putBoolean("cashPush", false)
                .putString("ssqkj", "0").commit();
        push("m-2", "cash", "cashzj");
        push("m-3", "lotteryinfo", "ssqkj");
        // Runs pending main-thread work, so any late notification would be posted before the empty
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());
        assertEquals(0, storedMessages("m-2") + storedMessages("m-3"));
    }

    @Test
    public void downloadPushUpdatesOnWifiAndIsKeptOtherwise() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On a mobile connection, a download push is only remembered in "pushDownload" under
        // "isPushDown" and "pushDownUrl".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        push("m-4", "download", "http://localhost/app.apk");
        assertTrue(app.getSharedPreferences("pushDownload", Context.MODE_PRIVATE).getBoolean("isPushDown", false));
        assertEquals("http://localhost/app.apk", app.getSharedPreferences("pushDownload", Context.MODE_PRIVATE).getString("pushDownUrl", ""));

        // On Wi-Fi, the second download push must become exactly one DownloadManager request.
        // Neither download push may post a notification.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        push("m-5", "download", "http://localhost/app2.apk");
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void deviceTokenIsPolledStoredAndReported() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda
        // reads. Captured locals must be effectively final.
        final boolean[] done = new boolean[1];
        PushTokenService service = RoboGuice.getInjector(app).getInstance(PushTokenService.class);
        service.addItem(new ReturnCallback() {
            @Override
            public void onReturnResult(ReturnBean returnBean, String request) {
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // The callback is added before fetchDeviceToken runs, so its onComplete is what ends the
        // wait.
        service.fetchDeviceToken(app);
        TestServer.waitFor(() -> done[0]);
        String token = app.getSharedPreferences("addInfo", Context.MODE_PRIVATE).getString("deviceToken", "");
        assertEquals(com.umeng.message.PushAgent.getInstance(app).getRegistrationId(), token);
        assertEquals(token, AppConfig.deviceToken);
    }
}
