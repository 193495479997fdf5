/*
 * Runs the app's injected services under Robolectric against the local LotteryServer and checks
 * what reaches their callbacks, the preferences and the cache files. Every listener and error
 * callback appends a short string to one synchronized list, so one assertion can check both the
 * results and their order. Each test gets a service from RoboGuice, registers with addItem,
 * triggers a load, then waits until the list reaches the expected size. Tests that point an
 * AppConfig URL elsewhere restore it in finally, because those fields are static and every later
 * test relies on them.
 */
package com.renvato;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renvato.controller.service.ActivityService;
import com.renvato.controller.service.CountdownService;
import com.renvato.controller.service.LotteryBetSitesService;
import com.renvato.controller.service.MarketService;
import com.renvato.controller.service.NewsCategoryService;
import com.renvato.controller.service.PersonalInfoService;
import com.renvato.model.ActivityQueryBean;
import com.renvato.model.MarketBean;
import com.renvato.model.NewsCategoryBean;
import com.renvato.model.ReturnBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callback.ActivityCallback;
import app.callback.ErrorCallback;
import app.callback.MarketCallback;
import app.config.AppConfig;
import app.protocol.ApiClient;
import app.util.FileCacheUtils;
import roboguice.RoboGuice;
import server.LotteryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private Application app;
    private LotteryServer server;
    /** What the callbacks received, in order. */
    private final List<Object> got = Collections.synchronizedList(new ArrayList<>());
    /**
     * Errors are recorded as "code message" in the same list as results, so a failure can be
     * checked at its position among the successes.
     */
    private final ErrorCallback errors = (source, code, message, type) -> got.add(code + " " + message);

    @Before
    public void setUp() throws Exception {
        // TestServer keeps the server in a static field and starts it only when none exists; on
        // that first start it also points every AppConfig URL at the server's port.
        server = TestServer.start();
        // Robolectric's application backs the SharedPreferences and cache files that the tests
        // read back.
        app = RuntimeEnvironment.getApplication();
    }

    private <T> T inject(Class<T> type) {
        // Services come from the RoboGuice injector of that application, so they get their
        // dependencies as they would in the app.
        return RoboGuice.getInjector(app).getInstance(type);
    }

    /**
     * waitFor pumps the main looper every 25 ms for up to 400 rounds (about 10 seconds), then
     * fails with "timed out"; assertEquals also fails if more entries than expected arrived, such
     * as a repeated callback.
     */
    private void waitForCount(int count) throws InterruptedException {
        TestServer.waitFor(() -> got.size() >= count);
        assertEquals(count, got.size());
    }

    @Test
    public void activitiesLoadAndErrorsReachTheErrorCallback() throws Exception {
        ActivityService service = inject(ActivityService.class);
        // Only the error callback receives failures; without it the "1004" and "9999" entries
        // would never reach the list.
        service.setCallback(errors);
        service.addItem(new ActivityCallback() {
            @Override
            public void updateActivityListInfo(List<ActivityQueryBean> activities, ReturnBean returnBean) {
                got.add(activities.size() + " " + returnBean.getErrorCode());
            }

            @Override
            public void updateActivityDetailInfo(ActivityQueryBean activity, ReturnBean returnBean) {
                got.add(activity.getTitle());
            }
        });
        service.loadActivityList();
        // Waiting after each call keeps the entries in call order, which the List.of comparison at
        // the end relies on.
        waitForCount(1);
        service.loadActivityDetail("2");
        waitForCount(2);
        // The server answers an unknown id with 1004, and the test expects that to go to the error
        // callback rather than to updateActivityDetailInfo.
        service.loadActivityDetail("99");
        waitForCount(3);
        String saved = AppConfig.lotteryServerDataUrl;
        // Nothing is expected to listen on port 1, so the request fails and the service is
        // expected to report it as 9999.
        AppConfig.lotteryServerDataUrl = "http://127.0.0.1:1/data";
        try {
            service.loadActivityList();
            waitForCount(4);
        } finally {
            AppConfig.lotteryServerDataUrl = saved;
        }
        assertEquals(List.of("2 0000", "竞彩足球返利", "1004 活动不存在", "9999 网络异常"), got);
    }

    @Test
    public void marketingListAndInfoComeWithTheirTags() throws Exception {
        MarketService service = inject(MarketService.class);
        service.addItem(new MarketCallback() {
            @Override
            public void onMarketResult(ReturnBean returnBean, String tag) {
                got.add(tag + " " + returnBean.getErrorCode());
            }

            @Override
            public void onMarketListLoaded(List<MarketBean> list, String tag) {
                got.add(tag + " " + list.get(0).getContent());
            }
        });
        // The tags are passed back unchanged, so one listener can tell the list reply ("list")
        // from the info reply ("info").
        service.loadMarketList("list", "8");
        waitForCount(1);
        service.loadMarketInfo("info", "1");
        waitForCount(2);
        assertEquals(List.of("list 绑定手机，账户更安全", "info 0000"), got);
    }

    @Test
    public void betSitesAreCachedAndHandedOn() throws Exception {
        LotteryBetSitesService service = inject(LotteryBetSitesService.class);
        service.addItem((sites, lottery) -> got.add(lottery + " " + sites.size() + " " + sites.get(0).getName()));
        service.loadBetSites("ssq", "1", "2", true);
        waitForCount(1);
        assertEquals("ssq 2 朝阳路投注站", got.get(0));
        // The service is expected to keep the fetched sites as a JSON array under this preference
        // key; two entries match the two sites delivered.
        String cached = app.getSharedPreferences("lotterybetsites", Context.MODE_PRIVATE).getString("lotterybetsiteslist", "");
        assertEquals(2, JSON.parseArray(cached).size());
    }

    @Test
    public void personalInfoArrivesWithItsFlag() throws Exception {
        ApiClient api = inject(ApiClient.class);
        // ApiClient is called directly and synchronously to create a fresh user; the nanoTime
        // suffix keeps the name unique, since the server answers a name it already holds with
        // 1002.
        String userno = new JSONObject(api.registerByCode("center" + System.nanoTime(), "abc12345", "", ""))
                .getJSONObject("result").getString("userno");
        PersonalInfoService service = inject(PersonalInfoService.class);
        // info.getResult() carries the user as a JSON string, from which userno is read to match
        // the account just registered.
        service.addItem((info, flag) -> got.add(flag + " " + JSON.parseObject(info.getResult()).getString("userno")));
        service.loadPersonalInfo(userno, "1");
        waitForCount(1);
        assertEquals("1 " + userno, got.get(0));
    }

    @Test
    public void countdownTicksThenEndsAndCanBeSilenced() throws Exception {
        CountdownService service = inject(CountdownService.class);
        service.addItem((seconds, id) -> got.add(seconds + " " + id));
        // Two countdowns at once each keep their own count.
        service.startCountdown(2, "t");
        service.startCountdown(3, "w");
        // A count of 2 gives 2, 1 and then -1 for the end, and a count of 3 gives 3, 2, 1 and -1,
        // so seven entries in all; containsAll is used because the two threads interleave.
        waitForCount(7);
        assertTrue(got.containsAll(List.of("2 t", "1 t", "-1 t", "3 w", "2 w", "1 w", "-1 w")));
        got.clear();
        // With running off, a countdown is expected to report only its end, so "u" gives the
        // single entry "-1 u".
        service.setRunning(false);
        service.startCountdown(1, "u");
        waitForCount(1);
        assertEquals("-1 u", got.get(0));
        got.clear();
        service.setRunning(true);
        service.startCountdown(100, "v");
        waitForCount(1);
        // A long countdown is stopped after its first tick; the stop is expected to report -1 at
        // once rather than after 100 more ticks.
        service.stopThread("v");
        waitForCount(2);
        assertEquals(List.of("100 v", "-1 v"), got);
    }

    private static NewsCategoryBean category(String id, int showFlag, int move, String title) {
        NewsCategoryBean bean = new NewsCategoryBean();
        bean.setCategoryId(id);
        bean.setShowFlag(showFlag);
        bean.setMove(move);
        bean.setTitle(title);
        return bean;
    }

    /**
     * Serves serverData from a temporary file through a second LotteryServer on a free port,
     * points the category URL at it, runs one refresh, and returns the titles in the order they
     * were cached.
     */
    private List<String> refreshCategories(String serverData, boolean changes) throws Exception {
        File data = File.createTempFile("categories", ".json");
        Files.write(data.toPath(), serverData.getBytes(StandardCharsets.UTF_8));
        LotteryServer categories = new LotteryServer(data.getPath());
        String saved = AppConfig.footballCategorySortUrl;
        AppConfig.footballCategorySortUrl = "http://127.0.0.1:" + categories.start(0) + "/newsCategory?";
        try {
            // This snapshot lets the wait below detect when the background refresh has rewritten
            // the cache.
            String before = FileCacheUtils.readCache(app, "cache_name_lottery_news");
            inject(NewsCategoryService.class).refreshNewsCategories("");
            if (changes) {
                TestServer.waitFor(() -> !FileCacheUtils.readCache(app, "cache_name_lottery_news").equals(before));
            } else {
                // When no change is expected there is no condition to wait for, so a fixed second
                // gives the refresh time to finish before the cache is read.
                Thread.sleep(1000);
            }
        } finally {
            AppConfig.footballCategorySortUrl = saved;
            // The extra server is stopped even when the refresh fails, which frees its port.
            categories.stop();
        }
        List<String> titles = new ArrayList<>();
        for (NewsCategoryBean bean : JSON.parseArray(FileCacheUtils.readCache(app, "cache_name_lottery_news"), NewsCategoryBean.class)) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    @Test
    public void newsCategoriesMergeIntoTheSortedCache() throws Exception {
        // The sort flag is set so that the reply is merged into the cached order instead of
        // replacing it.
        app.getSharedPreferences("addInfo", Context.MODE_PRIVATE).edit().putBoolean("lottery_news_is_sort", true).commit();
        FileCacheUtils.writeCache(app, JSON.toJSONString(List.of(category("A", 1, 0, "A"), category("B", 1, 0, "B"),
                category("C", 1, 0, "C"), category("E", 1, 0, "E"))), "cache_name_lottery_news");
        String remote = JSON.toJSONString(List.of(category("B", 0, 0, "B"), category("C", 1, 1, "C2"),
                category("E", 1, 0, "E2"), category("D", 1, 0, "D")));
        // A and B are expected to be dropped: A is missing from the reply and B has showFlag 0. C
        // and E take their new titles, C2 (move 1) comes after E2, and D is new and appended.
        assertEquals(List.of("E2", "C2", "D"), refreshCategories("{\"newsCategories\":" + remote + "}", true));
    }

    @Test
    public void newsCategoriesReplaceOrSeedTheCache() throws Exception {
        String remote = JSON.toJSONString(List.of(category("D", 1, 0, "D")));
        FileCacheUtils.writeCache(app, JSON.toJSONString(List.of(category("A", 1, 0, "A"))), "cache_name_lottery_news");
        assertEquals(List.of("D"), refreshCategories("{\"newsCategories\":" + remote + "}", true));
        // A failed reply keeps an existing cache, and seeds an empty one from the bundled asset.
        assertEquals(List.of("D"), refreshCategories("{}", false));
        // Emptying the cache makes the next failed reply seed it, and that write is the change the
        // wait detects.
        FileCacheUtils.writeCache(app, "", "cache_name_lottery_news");
        assertEquals(List.of("双色球", "大乐透", "竞彩足球"), refreshCategories("{}", true));
    }

    @Test
    public void postDataUploads() throws Exception {
        // The server, and so its uploads list, may already hold entries, so the check starts at
        // the current size.
        int before = server.uploads.size();
        inject(NewsCategoryService.class).postData("[\"1\",\"2\"]", "100001");
        TestServer.waitFor(() -> server.uploads.size() > before);
        // The server parses the uploaded parameter as JSON, and the data and userNo values are
        // expected to arrive in it unchanged.
        assertEquals("[\"1\",\"2\"]", server.uploads.get(before).get("data"));
        assertEquals("100001", server.uploads.get(before).get("userNo"));
    }
}
