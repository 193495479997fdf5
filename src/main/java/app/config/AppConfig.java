/*
 * Shared, mutable app settings held in public static fields: fixed names and message keys, device
 * and session values filled in while the app runs, and the endpoint URLs built from serverUrl.
 * Nothing here is final, so any class reads and overwrites these fields directly.
 */
package app.config;

/**
 * App-wide settings and the values cached while the app runs. The server URLs are settings: they
 * start from the system property "qmc.server" (by default the stand-in server on this machine,
 * stubs/server) and may be pointed elsewhere before a request is made.
 */
public class AppConfig {

    public static boolean isDebug = false;
    public static String appName = "QMC";
    public static String appVersion = "1.0.0";
    public static String platformName = "android";

    // 推送消息的类型键
    public static String userType = "user";
    public static String systemType = "system";
    // 免密支付设置的结果键
    public static String freePwdCashKey = "freePwdAmt";
    public static String freePwdGoldKey = "freePwdGoldAmt";
    public static String linkUrlKey = "url";

    // Values cached at run time; null sends the stored "addInfo" preference instead.
    public static String imei;
    public static String mac;
    public static String bssid;
    public static String accessToken;
    public static String deviceToken;
    public static String productName;
    public static String userNo;
    public static String imsi;
    public static String phoneModel;
    public static String phoneNumber;
    public static String pushTaskId;
    public static String machineId = "";
    public static int isCompress = 0;

    /**
     * Must stay above the URL fields below: each of them reads serverUrl in its initializer, and
     * Java rejects a static initializer that uses a later static field by its simple name.
     */
    public static String serverUrl = System.getProperty("qmc.server", "http://localhost:8088");

    public static String lotteryServerUrl = serverUrl + "/lottery";
    public static String lotteryServerDataUrl = serverUrl + "/data";
    public static String dataCenterUrl = serverUrl + "/datacenter";
    public static String versionUpdateUrl = serverUrl + "/version";
    public static String marketingMessageUrl = serverUrl + "/marketing";
    /**
     * URLs ending in "?" take a query string appended as is; those ending in "/", such as lq/ and
     * feats/, take a further path segment.
     */
    public static String footballCategorySortUrl = serverUrl + "/newsCategory?";
    public static String footballSaveSortUrl = serverUrl + "/saveSort?";
    public static String headpicUploadUrl = serverUrl + "/headpic";
    public static String dataHeadpicUploadUrl = serverUrl + "/errorLog";
    public static String accountParamUrl = serverUrl + "/accountParam";
    public static String appServiceUrl = serverUrl + "/appService";
    public static String basketballLqUrl = serverUrl + "/lq/";
    public static String bdApiCommonUrl = serverUrl + "/bdApi";
    public static String featsRankUrl = serverUrl + "/feats/";
    public static String freeAccountUrl = serverUrl + "/freeAccount";
    public static String jcDataUrl = serverUrl + "/jcData";
    public static String liveTextIncrementalUrl = serverUrl + "/liveText/incremental?";
    public static String liveTextTotalUrl = serverUrl + "/liveText/total?";
    public static String missValueUrl = serverUrl + "/missValue/";
    public static String playInstructionUrl = serverUrl + "/playInstruction/";
    public static String plusStatusUrl = serverUrl + "/plusStatus";
    public static String raceDataUrl = serverUrl + "/raceData/";
    public static String setUserStyleUrl = serverUrl + "/setUserStyle";
    public static String styleListUrl = serverUrl + "/styleList";
    public static String userIconStyleUrl = serverUrl + "/userIconStyle";
}
