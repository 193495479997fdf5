/*
 * Robolectric tests of AppHelper, VersionUpdateService, MathUtils and the generated injection
 * database, each starting TestServer so network calls have a server to reach. They cover routing
 * to activities, the update check and its download, text, date and decompression helpers, device
 * info, the loading dialog, bitmap decoding, random pickers and the RoboGuice annotation tables.
 * Background results are awaited with TestServer.waitFor, and main-looper work is run with idle
 * before its effects are asserted.
 */
package com.renvato;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.AnnotationDatabase;
import com.renvato.activity.ActionDetailActivity;
import com.renvato.activity.EngineeringEntranceActivity;
import com.renvato.controller.service.VersionUpdateService;
import com.renvato.live.R;
import com.renvato.model.ReturnBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;

import app.config.AppConfig;
import app.util.AppHelper;
import app.util.MathUtils;
import roboguice.RoboGuice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    private Application app;
    private AppHelper helper;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // AppHelper is taken from the RoboGuice injector so its injected fields are filled; static
        // helpers are called on the class directly.
        helper = RoboGuice.getInjector(app).getInstance(AppHelper.class);
    }

    @Test
    public void routesOpenTheirScreens() {
        // An empty route type returns -1 and starts no activity.
        assertEquals(-1, AppHelper.openUrlRoute(app, "", "http://localhost/x"));
        assertNull(shadowOf(app).getNextStartedActivity());
        AppHelper.openUrlRoute(app, "pageurl", "http://localhost/page");
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The started detail screen is built from the captured intent to check that the url
        // reached its WebView.
        ActionDetailActivity screen = Robolectric.buildActivity(ActionDetailActivity.class, detail).setup().get();
        WebView webView = screen.findViewById(R.id.webviewPlayDescription);
        assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());

        // The lotteryinfo route needs no url and opens EngineeringEntranceActivity.
        AppHelper.openUrlRoute(app, "lotteryinfo", null);
        assertEquals(EngineeringEntranceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(helper.openPageRoute("qmcai://EngineeringEntranceActivity", false));
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("actionTurn", false));
    }

    @Test
    public void updateCheckOffersTheNewVersionOrSaysItIsCurrent() throws Exception {
        // With the normal appVersion, the version from TestServer counts as newer, so a dialog
        // appears, and its positive button queues exactly one DownloadManager request.
        helper.openPageRoute("qmcai://updateVersion", false);
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs the work that the click posted to the main looper before the downloads are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        String version = AppConfig.appVersion;
        // With appVersion set to 9.0 the check only toasts that the app is current. The finally
        // block restores the global value for later tests.
        AppConfig.appVersion = "9.0";
        try {
            helper.checkUpdate();
            TestServer.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConfig.appVersion = version;
        }
    }

    @Test
    public void versionServiceHandsOnReplyAndTag() throws Exception {
        final List<String> got = new ArrayList<>();
        VersionUpdateService service = RoboGuice.getInjector(app).getInstance(VersionUpdateService.class);
        // The listener records the tag passed to checkVersionUpdate together with the tag field
        // inside the reply's JSON result, so "manual 0" shows that both arrive.
        service.addItem((ReturnBean bean, String tag) -> got.add(tag + " " + com.alibaba.fastjson.JSON.parseObject(bean.getResult()).getString("tag")));
        service.checkVersionUpdate("manual");
        TestServer.waitFor(() -> !got.isEmpty());
        assertEquals("manual 0", got.get(0));
    }

    @Test
    public void textHelpers() throws Exception {
        // The MD5 of "abc" is returned as lowercase hex, the standard test vector.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppHelper.md5("abc"));
        assertEquals("1", helper.getQueryParam("http://h/p?x=1", "x"));
        assertEquals("2", helper.getQueryParam("http://h/p?x=1&y=2", "y"));
        // A missing parameter, a missing query, an empty value and a key without = all give an
        // empty string rather than null.
        assertEquals("", helper.getQueryParam("http://h/p?x=1&y=2", "z"));
        assertEquals("", helper.getQueryParam("http://h/p", "x"));
        assertEquals("", helper.getQueryParam("http://h/p?x=", "x"));
        assertEquals("", helper.getQueryParam("http://h/p?flag&x=1", "flag"));
        // An eight-digit yyyyMMdd date gains dashes, while a shorter input gives an empty string.
        assertEquals("2024-01-02", AppHelper.formatDate("20240102"));
        assertEquals("", AppHelper.formatDate("2024"));
        assertEquals(12, AppHelper.parseIntSafe("12"));
        // Unparsable text and null both give 0 instead of throwing.
        assertEquals(0, AppHelper.parseIntSafe("x"));
        assertEquals(0, AppHelper.parseIntSafe(null));
        Deflater deflater = new Deflater();
        deflater.setInput("数据".getBytes("UTF-8"));
        deflater.finish();
        // 64 bytes hold the compressed form of these six UTF-8 bytes; packedLength trims the
        // unused tail before decompressing.
        byte[] packed = new byte[64];
        int packedLength = deflater.deflate(packed);
        assertEquals("数据", new String(AppHelper.decompress(Arrays.copyOf(packed, packedLength)), "UTF-8"));
        // Truncated data comes back as it was given instead of looping for ever.
        byte[] truncated = Arrays.copyOf(packed, packedLength - 4);
        assertArrayEquals(truncated, AppHelper.decompress(truncated));
        // A bundled asset is read back as text.
        assertTrue(AppHelper.readAssetFile(app, "user_service_protocol.html").contains("用户服务协议"));
        // The trace text includes the cause chain, so both messages appear.
        String trace = AppHelper.getStackTraceString(new RuntimeException("boom", new IllegalStateException("cause")));
        assertTrue(trace.contains("boom") && trace.contains("cause"));
        // A null throwable gives an empty string.
        assertEquals("", AppHelper.getStackTraceString(null));
        // The state JSON carries the second argument under netState.
        JSONObject state = new JSONObject(helper.buildNetStateJson("wifi", "ok"));
        assertEquals("ok", state.getString("netState"));
    }

    @Test
    public void deviceViewsAndImages() throws Exception {
        // Granting READ_PHONE_STATE and setting the shadow telephony values lets collectDeviceInfo
        // read them. The device id is saved as "imei" in "addInfo", and the line number goes into
        // AppConfig.phoneNumber.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        helper.collectDeviceInfo();
        assertEquals("imei-1", app.getSharedPreferences("addInfo", Context.MODE_PRIVATE).getString("imei", ""));
        assertEquals("13800138000", AppConfig.phoneNumber);
        assertTrue(AppHelper.isNetworkConnected(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The loading dialog is shown on a real activity, and its layout contains the imageView
        // view.
        ProgressDialog dialog = helper.showLoadingDialog(activity);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.imageView));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try (InputStream in = app.getResources().openRawResource(R.drawable.icon_2)) {
            in.transferTo(png);
        }
        // The drawable's PNG bytes are Base64-encoded, then decoded back by loadBitmap into a
        // bitmap 48 pixels wide.
        assertEquals(48, helper.loadBitmap(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).getWidth());
    }

    @Test
    public void mathHelpers() {
        // Single digits gain a leading zero, while two-digit numbers are unchanged.
        assertEquals("05", MathUtils.padZero(5));
        assertEquals("12", MathUtils.padZero(12));
        assertArrayEquals(new int[] {1, 2, 3}, MathUtils.sortAscending(new int[] {3, 1, 2}));
        // combinations(2, 5) is 5 choose 2, which is 10, with the number to pick given first.
        assertEquals(10, MathUtils.combinations(2, 5));
        assertEquals(120, MathUtils.factorial(5));
        // The random helpers run 50 times so that a rare bad draw is likely to show up.
        for (int round = 0; round < 50; round++) {
            int[] spaced = MathUtils.sortAscending(MathUtils.randomSpacedInts(4, 1, 20));
            for (int i = 0; i < spaced.length; i++) {
                // Every value is odd and lies within 1 to 20, and neighbours differ by more than
                // 1; for example 3, 7, 11, 19 would pass.
                assertTrue(spaced[i] % 2 == 1 && spaced[i] >= 1 && spaced[i] <= 20);
                assertTrue(i == 0 || spaced[i] - spaced[i - 1] > 1);
            }
            // Picking 5 unique values from 1 to 5 must use each value exactly once.
            assertArrayEquals(new int[] {1, 2, 3, 4, 5}, MathUtils.sortAscending(MathUtils.randomUniqueInts(5, 1, 5)));
            String[] picked = MathUtils.randomUniqueStrings(2, Arrays.asList("a", "b"));
            // Two unique picks from a two-item list must differ, so both items are used.
            assertTrue(!picked[0].equals(picked[1]));
        }
        TextView text = new TextView(app);
        // Part of "abcdef" is coloured red; the test checks the span's colour and that it starts
        // at index 1.
        MathUtils.setColoredText(text, "abcdef", 1, 3, Color.RED);
        ForegroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, 6, ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(1, ((Spanned) text.getText()).getSpanStart(spans[0]));
    }

    @Test
    public void annotationDatabaseFillsTheMaps() throws Exception {
        HashMap<String, Map<String, Set<String>>> fields = new HashMap<>();
        HashSet<String> classes = new HashSet<>();
        // It stands in the default package, so it is reached by name.
        AnnotationDatabase database = (AnnotationDatabase) Class.forName("AnnotationInjectionDatabase")
                .getDeclaredConstructor().newInstance();
        // The generated database fills a map from annotation name to class name to annotated field
        // names, and a set of classes that have injection points.
        database.fillAnnotationClassesAndFieldsNames(fields);
        database.fillClassesContainingInjectionPointSet(classes);
        // Fields are listed by their declared names, so LotteryBetSitesService's shellRW appears
        // under @Inject.
        assertTrue(fields.get("com.google.inject.Inject").get("com.renvato.controller.service.LotteryBetSitesService").contains("shellRW"));
        assertTrue(fields.get("roboguice.inject.InjectView").containsKey("com.renvato.activity.login.UserLoginActivity"));
        // Every class with an @Inject field must also be in the injection-point set.
        assertTrue(classes.containsAll(fields.get("com.google.inject.Inject").keySet()));
    }
}
