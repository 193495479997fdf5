/*
 * Robolectric tests of ApiClient and PublicParamBuilder against the local TestServer. As the first
 * test shows, the server echoes the sent parameters back under result. They check which source
 * wins for the access token and channel, and that an unreachable server yields an empty string.
 */
package com.renvato;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.protocol.ApiClient;
import app.protocol.PublicParamBuilder;
import preference.PreferenceHelper;
import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts TestServer, then clears the cached AppConfig.accessToken so a token
        // left by an earlier test cannot win over the stored preference.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        AppConfig.accessToken = null;
    }

    private <T> T inject(Class<T> type) {
        // Instances come from the test application's RoboGuice injector, so their injected
        // preference helpers write to that application's files.
        return RoboGuice.getInjector(app).getInstance(type);
    }

    @Test
    public void requestReachesTheServerWithPublicParameters() throws Exception {
        // With AppConfig.accessToken cleared, the token in the reply can only come from this
        // "addInfo" preference.
        inject(PreferenceHelper.class).putString("addInfo", "accessToken", "token-1");
        JSONObject reply = new JSONObject(inject(ApiClient.class).getValidateCode());
        assertEquals("0000", reply.getString("errorCode"));
        JSONObject sent = reply.getJSONObject("result");
        assertEquals("register", sent.getString("command"));
        assertEquals("validateCode", sent.getString("requestType"));
        assertEquals("token-1", sent.getString("accessToken"));
        // No channel was stored in this test, so "1001" is the default.
        assertEquals("1001", sent.getString("channel"));
        assertEquals(app.getPackageName(), sent.getString("pkgName"));
    }

    @Test
    public void publicParametersPreferAppConfigThenPreferences() throws Exception {
        PreferenceHelper prefs = inject(PreferenceHelper.class);
        prefs.putString("addInfo", "accessToken", "stored");
        // An empty stored channel also falls back to "1001", as the assertion below shows.
        prefs.putString("addInfo", "channel", "");
        PublicParamBuilder builder = inject(PublicParamBuilder.class);
        assertEquals("stored", builder.buildPublicParams().getString("accessToken"));
        assertEquals("1001", builder.buildPublicParams().getString("channel"));

        // Once AppConfig holds a token, it wins over the stored "stored" value, while the channel
        // comes from preferences whenever it is non-empty.
        AppConfig.accessToken = "cached";
        prefs.putString("addInfo", "channel", "qq");
        JSONObject params = builder.buildPublicParams();
        assertEquals("cached", params.getString("accessToken"));
        assertEquals("qq", params.getString("channel"));
        String text = builder.buildPublicParamString().toString();
        // The string form joins pairs as key=value with & on both sides, so both pairs sit in the
        // middle of the text.
        assertEquals(true, text.contains("&accessToken=cached&") && text.contains("&channel=qq&"));
        // The static variant, built from the application context alone, also sees the AppConfig
        // token.
        assertEquals("cached", PublicParamBuilder.buildPublicParamsFromPrefs(app).getString("accessToken"));
    }

    @Test
    public void unreachableServerGivesEmptyReply() throws Exception {
        String saved = AppConfig.lotteryServerUrl;
        // Nothing listens on loopback port 1, so the connection fails and ApiClient returns an
        // empty string; the finally block restores the URL for other tests.
        AppConfig.lotteryServerUrl = "http://127.0.0.1:1/lottery";
        try {
            assertEquals("", inject(ApiClient.class).getValidateCode());
        } finally {
            AppConfig.lotteryServerUrl = saved;
        }
    }
}
