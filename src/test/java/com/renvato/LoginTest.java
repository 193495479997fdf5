/*
 * Drives the login, password-recovery and entrance screens against a LotteryServer started by
 * TestServer. ApiClient from the RoboGuice injector creates accounts and binds phones directly.
 * logIn builds UserLoginActivity, fills the two fields and clicks login. Results are read from the
 * "addInfo" preferences, AppConfig, toasts, dialogs and the next started activity.
 */
package com.renvato;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renvato.activity.EngineeringEntranceActivity;
import com.renvato.activity.login.FindBackPasswordActivity;
import com.renvato.activity.login.RegisterActivityPhoneNumber;
import com.renvato.activity.login.RegisterSuccessActivity;
import com.renvato.activity.login.UserLoginActivity;
import com.renvato.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.protocol.ApiClient;
import roboguice.RoboGuice;
import server.LotteryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Static because JUnit creates a new instance for each test. An instance field would restart
     * at 0 and reuse names and numbers across test methods.
     */
    private static int users = 0;
    private Application app;
    private LotteryServer server;
    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        api = RoboGuice.getInjector(app).getInstance(ApiClient.class);
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns null when nothing was started. getNextStartedActivity also removes the intent it
     * returns, so a second call sees the one after it.
     */
    private static String nextActivity(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private UserLoginActivity logIn(String account, String password) {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(screen.getWindow().getDecorView(), R.id.editUsername, account);
        type(screen.getWindow().getDecorView(), R.id.editPassword, password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void logInWithoutPhoneLeadsToForcedBinding() throws Exception {
        // For example, the first test to increment the counter uses "login1".
        String name = "login" + (++users);
        // The account is created with a username and password only, so logging in with it is
        // expected to lead to the forced phone-binding dialog.
        api.registerByCode(name, "abc12345", "", "");
        UserLoginActivity screen = logIn(name, "abc12345");
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        SharedPreferences addInfo = app.getSharedPreferences("addInfo", Context.MODE_PRIVATE);
        assertEquals(name, addInfo.getString("Account", ""));
        // The token saved in preferences must equal the static AppConfig.accessToken.
        assertEquals(addInfo.getString("accessToken", ""), AppConfig.accessToken);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread tasks, so the activity started by the dialog button is
        // recorded before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The binding screen receives bindPhoneType "1" here. RegisterTest's
        // bindingScreenReportsErrorsAndCanBeLeft builds that screen with the same value.
        assertEquals("1", next.getStringExtra("bindPhoneType"));
    }

    @Test
    public void wrongOrMissingInputIsRefused() throws Exception {
        // An empty account is refused on the spot, so the toast is checked without waiting.
        logIn("", "abc12345");
        assertEquals(app.getString(R.string.login_empty_warning), ShadowToast.getTextOfLatestToast());
        UserLoginActivity screen = logIn("nobody", "abc12345");
        // An unknown account is refused by the server, so the error toast is awaited and the login
        // screen must stay open.
        TestServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void recoverPasswordThenLogInWithIt() throws Exception {
        // The counter is padded to four digits. For example, a counter of 3 gives "13700000003".
        String phone = "1370000" + String.format("%04d", ++users);
        api.sendSecurityCode(phone);
        // Gives this phone an account with password "old123456", using the code the server
        // recorded for the phone.
        api.bindNewPhone(phone, server.lastCode(phone), "old123456");

        FindBackPasswordActivity find = Robolectric.buildActivity(FindBackPasswordActivity.class).setup().get();
        View root = find.getWindow().getDecorView();
        type(root, R.id.editPhone, phone);
        root.findViewById(R.id.btnYanZhengMa).performClick();
        // Both conditions must hold: the server holds a code for the phone, and the countdown text
        // ends in "s", as in "30s".
        TestServer.waitFor(() -> server.lastCode(phone) != null
                && ((TextView) root.findViewById(R.id.textCountDown)).getText().toString().endsWith("s"));
        assertEquals(View.GONE, root.findViewById(R.id.btnYanZhengMa).getVisibility());
        type(root, R.id.editVerifyCode, server.lastCode(phone));
        type(root, R.id.editPwd, "new123456");
        // Submits the code and the new password. The screen finishing is taken as success.
        root.findViewById(R.id.btnNext).performClick();
        TestServer.waitFor(find::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // The new password must log in. No dialog may appear, since this account already has a
        // phone.
        UserLoginActivity screen = logIn(phone, "new123456");
        TestServer.waitFor(screen::isFinishing);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void countdownEndReachesTheHandler() throws Exception {
        FindBackPasswordActivity find = Robolectric.buildActivity(FindBackPasswordActivity.class).setup().get();
        // Calls the screen's countdown callback directly, with 30 seconds left and the screen's
        // own name as the tag.
        find.onResult(30, "FindBackPasswordActivity");
        TestServer.waitFor(() -> "30s".equals(((TextView) find.findViewById(R.id.textCountDown)).getText().toString()));
        // -1 marks the end of the countdown and must bring back the visible resend button.
        find.onResult(-1, "FindBackPasswordActivity");
        TestServer.waitFor(() -> "重新发送".equals(((TextView) find.findViewById(R.id.btnYanZhengMa)).getText().toString()));
        assertEquals(View.VISIBLE, find.findViewById(R.id.btnYanZhengMa).getVisibility());
    }

    @Test
    public void autoLoginSwitchAndLinks() throws Exception {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        CheckBox autoLogin = screen.findViewById(R.id.btn_check_off);
        SharedPreferences addInfo = app.getSharedPreferences("addInfo", Context.MODE_PRIVATE);
        // Each change must write "auto_login". The two reads use opposite defaults, so each one
        // passes only if the value was actually written.
        autoLogin.setChecked(true);
        assertTrue(addInfo.getBoolean("auto_login", false));
        autoLogin.setChecked(false);
        assertFalse(addInfo.getBoolean("auto_login", true));

        // nextActivity removes each started intent, so every check sees only the activity started
        // by the click just before it.
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivityPhoneNumber.class.getName(), nextActivity(screen));
        screen.findViewById(R.id.textFindBackPssword).performClick();
        assertEquals(FindBackPasswordActivity.class.getName(), nextActivity(screen));
        EngineeringEntranceActivity entrance = Robolectric.buildActivity(EngineeringEntranceActivity.class).setup().get();
        entrance.findViewById(R.id.btn_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextActivity(entrance));
    }
}
