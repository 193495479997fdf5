/*
 * Drives the phone and username registration screens, the registration-success binding screen and
 * the bind-code screen against the test LotteryServer. newPhone supplies phone numbers, and
 * lastCode reads verification codes back from the server, so each flow runs end to end. The tests
 * check saved account data in "addInfo" and "freeSecret", the order of input checks, countdown
 * callbacks, password controls, banner placement and the failure of the data-center load.
 */
package com.renvato;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvato.activity.login.BindPhoneVerifyCodeActivity;
import com.renvato.activity.login.RegisterActivity;
import com.renvato.activity.login.RegisterActivityPhoneNumber;
import com.renvato.activity.login.RegisterSuccessActivity;
import com.renvato.live.R;
import com.renvato.model.MarketBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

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
public class RegisterTest {

    /**
     * Static for the same reason as LoginTest's users counter: every test gets an unused number,
     * even though JUnit creates a new instance for each test.
     */
    private static int phones = 0;
    private Application app;
    private LotteryServer server;
    private SharedPreferences addInfo;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        addInfo = app.getSharedPreferences("addInfo", Context.MODE_PRIVATE);
    }

    /**
     * For example, the second call returns "13900000002".
     */
    private static String newPhone() {
        return "1390000" + String.format("%04d", ++phones);
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void registerWithPhoneNumber() throws Exception {
        RegisterActivityPhoneNumber screen = Robolectric.buildActivity(RegisterActivityPhoneNumber.class).setup().get();
        View root = screen.getWindow().getDecorView();
        final String phone = newPhone();
        type(root, R.id.editPhone, phone);
        root.findViewById(R.id.btnYanZhengMa).performClick();
        // Waits until the server holds a code for this phone and the countdown text ends in "s".
        TestServer.waitFor(() -> server.lastCode(phone) != null && text(root, R.id.textCountDown).endsWith("s"));
        // While the countdown runs, countdownLayout must be visible. countdownTicksReachTheScreen
        // checks that it becomes GONE when the countdown ends.
        assertEquals(View.VISIBLE, root.findViewById(R.id.countdownLayout).getVisibility());

        type(root, R.id.editVerifyCode, server.lastCode(phone));
        type(root, R.id.editPwd, "abc12345");
        root.findViewById(R.id.btnNext).performClick();
        SharedPreferences free = app.getSharedPreferences("freeSecret", Context.MODE_PRIVATE);
        // Waits until "currentGoldFreeSetting" is present. Both settings are then expected to read
        // "200" and "500", along with the account, token and user number.
        TestServer.waitFor(() -> free.contains("currentGoldFreeSetting"));
        assertEquals("200", free.getString("currentFreeSetting", ""));
        assertEquals("500", free.getString("currentGoldFreeSetting", ""));
        assertEquals(phone, addInfo.getString("Account", ""));
        assertEquals(addInfo.getString("accessToken", ""), AppConfig.accessToken);
        assertFalse(addInfo.getString("userno", "").isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneRegistrationChecksInputInOrderAndShowsServerErrors() throws Exception {
        RegisterActivityPhoneNumber screen = Robolectric.buildActivity(RegisterActivityPhoneNumber.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Each row holds a phone, a password, a code and the name of the string expected in
        // tipsText. Each row breaks one field while the earlier fields stay valid, which fixes the
        // order of the checks. For example, row three has a valid phone and the password "abc", so
        // the mix warning must appear before any check on the code.
        String[][] cases = {
                {"123", "abc12345", "1", "phone_number_invalid_warning"},
                {"13912345678", "", "1", "register_password_isempty_warning"},
                {"13912345678", "abc", "1", "password_mix_invalid_warning"},
                {"13912345678", "abc12345", "", "null_vetify_code"}};
        // All three fields are retyped on every pass, so each row starts from its own values and
        // not from the previous row's.
        for (String[] c : cases) {
            type(root, R.id.editPhone, c[0]);
            type(root, R.id.editPwd, c[1]);
            type(root, R.id.editVerifyCode, c[2]);
            root.findViewById(R.id.btnNext).performClick();
            // Resolves the resource name at run time, so the table can hold names instead of R
            // ids.
            int id = app.getResources().getIdentifier(c[3], "string", app.getPackageName());
            assertEquals(app.getString(id), text(root, R.id.tipsText));
        }
        // The last row left a valid phone and password in place. A wrong code passes the local
        // checks, reaches the server, and the server's error text must appear in tipsText.
        type(root, R.id.editVerifyCode, "000000");
        root.findViewById(R.id.btnNext).performClick();
        TestServer.waitFor(() -> text(root, R.id.tipsText).equals("验证码错误或已过期"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void countdownTicksReachTheScreen() throws Exception {
        RegisterActivityPhoneNumber screen = Robolectric.buildActivity(RegisterActivityPhoneNumber.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The tick tagged "BindPhoneVerifyCodeActivity" is expected to show. The 41 tick with
        // another tag must not replace "42s".
        screen.onResult(42, "BindPhoneVerifyCodeActivity");
        screen.onResult(41, "another screen");
        TestServer.waitFor(() -> text(root, R.id.textCountDown).equals("42s"));
        // -1 ends the countdown. The button must read the resend text, and countdownLayout must
        // hide.
        screen.onResult(-1, "BindPhoneVerifyCodeActivity");
        TestServer.waitFor(() -> text(root, R.id.btnYanZhengMa).equals("重新发送"));
        assertEquals(View.GONE, root.findViewById(R.id.countdownLayout).getVisibility());
    }

    @Test
    public void phoneScreenControls() throws Exception {
        RegisterActivityPhoneNumber screen = Robolectric.buildActivity(RegisterActivityPhoneNumber.class).setup().get();
        View root = screen.getWindow().getDecorView();
        EditText password = root.findViewById(R.id.editPwd);
        password.setText("abc12345");
        assertEquals(View.VISIBLE, root.findViewById(R.id.imgClearPassword).getVisibility());
        // The first click shows the password as plain text, and the second hides it again.
        root.findViewById(R.id.showPwdBtn).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        root.findViewById(R.id.showPwdBtn).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The clear icon was visible while the field had text. Clicking it empties the field and
        // hides the icon.
        root.findViewById(R.id.imgClearPassword).performClick();
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.imgClearPassword).getVisibility());
        // text_tip_r must open a dialog, and userNameRegister must start RegisterActivity.
        root.findViewById(R.id.text_tip_r).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        root.findViewById(R.id.userNameRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannersFollowPositionAndType() throws Exception {
        RegisterActivityPhoneNumber screen = Robolectric.buildActivity(RegisterActivityPhoneNumber.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The server's list for this screen: a text in the middle, an image at the bottom.
        TestServer.waitFor(() -> text(root, R.id.marketTextMid).equals("新用户注册送彩金"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.marketImagebottom).getVisibility());
        // Calls showMarketBanners directly with positions 2 and 1, a null entry and position 3.
        // Afterwards the bottom text must read "底部文字" and the middle image must be GONE, and the
        // null and position-3 entries must not stop the call.
        screen.showMarketBanners(Arrays.asList(banner("2", "0", "底部文字", ""), banner("1", "1", "", ""),
                null, banner("3", "0", "无效位置", "")));
        assertEquals("底部文字", text(root, R.id.marketTextbottom));
        assertEquals(View.GONE, root.findViewById(R.id.marketImageMid).getVisibility());
    }

    /**
     * Builds a MarketBean from four strings. Position and type are passed as strings, matching the
     * setters.
     */
    private static MarketBean banner(String position, String type, String content, String url) {
        MarketBean bean = new MarketBean();
        bean.setPosition(position);
        bean.setType(type);
        bean.setContent(content);
        bean.setUrl(url);
        return bean;
    }

    @Test
    public void registerWithUserNameThenBindPhone() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = register.getWindow().getDecorView();
        // The username reuses newPhone so it is unique, for example "player13900000001".
        type(root, R.id.editUsername, "player" + newPhone());
        EditText password = root.findViewById(R.id.editPassword);
        // Triggers focus by calling the listener directly. With the field still empty, the clear
        // icon must stay GONE.
        password.getOnFocusChangeListener().onFocusChange(password, true);
        assertEquals(View.GONE, root.findViewById(R.id.imgClearPassword).getVisibility());
        password.setText("abc12345");
        root.findViewById(R.id.btn_register).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        TestServer.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        String userno = addInfo.getString("userno", "");
        assertFalse(userno.isEmpty());

        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class, next).setup().get();
        View successRoot = success.getWindow().getDecorView();
        // The success screen's market text is awaited before its buttons are checked.
        TestServer.waitFor(() -> "绑定手机，账户更安全".equals(text(successRoot, R.id.marketText)));
        assertEquals(View.VISIBLE, successRoot.findViewById(R.id.btn_later).getVisibility());
        // onKeyDown is expected to return false for the back key on this screen.
        assertFalse(success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        final String phone = newPhone();
        type(successRoot, R.id.editPhone, phone);
        successRoot.findViewById(R.id.btn_confirm).performClick();
        TestServer.waitFor(() -> shadowOf(success).peekNextStartedActivity() != null);
        Intent verify = shadowOf(success).getNextStartedActivity();
        // The typed phone must travel to the code screen as the "phoneNumber" extra.
        assertEquals(phone, verify.getStringExtra("phoneNumber"));

        BindPhoneVerifyCodeActivity bind = Robolectric.buildActivity(BindPhoneVerifyCodeActivity.class, verify).setup().get();
        View bindRoot = bind.getWindow().getDecorView();
        assertEquals(phone, text(bindRoot, R.id.textPhone));
        // Pressing complete with no code must give the empty-code toast, which is checked at once
        // without waiting.
        bindRoot.findViewById(R.id.btnBindComplete).performClick();
        assertEquals(app.getString(R.string.null_vetify_code), ShadowToast.getTextOfLatestToast());
        type(bindRoot, R.id.editTextCode, server.lastCode(phone));
        bindRoot.findViewById(R.id.btnBindComplete).performClick();
        TestServer.waitFor(bind::isFinishing);
        assertEquals(phone, addInfo.getString("mobileId", ""));
        // After binding, lastCode(phone) must be null, meaning the server no longer holds the used
        // code.
        assertNull(server.lastCode(phone));
        ApiClient api = RoboGuice.getInjector(app).getInstance(ApiClient.class);
        // Confirms the bound phone with the server through getUserCenter, reading result.mobileId
        // from the returned JSON.
        assertEquals(phone, new JSONObject(api.getUserCenter(userno)).getJSONObject("result").getString("mobileId"));
    }

    @Test
    public void bindingScreenReportsErrorsAndCanBeLeft() throws Exception {
        // Points the data center at port 1 on the local host, where no server is expected, so the
        // screen's load fails. The finally block restores the URL for later tests.
        String saved = AppConfig.dataCenterUrl;
        AppConfig.dataCenterUrl = "http://127.0.0.1:1/datacenter";
        try {
            RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class,
                    new Intent().putExtra("bindPhoneType", "1")).setup().get();
            TestServer.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            // With bindPhoneType "1" and the failed load, btn_later must be hidden.
            assertEquals(View.GONE, success.findViewById(R.id.btn_later).getVisibility());
        } finally {
            AppConfig.dataCenterUrl = saved;
        }
        // Built without the extra, this screen offers btn_later, and clicking it finishes the
        // screen.
        RegisterSuccessActivity later = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        later.findViewById(R.id.btn_later).performClick();
        assertTrue(later.isFinishing());
    }
}
