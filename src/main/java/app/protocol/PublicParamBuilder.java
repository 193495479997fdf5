/*
 * Builds the common device and session parameters, either as a JSONObject or as a key=value string
 * joined with &. For most device fields a non-null in-memory AppConfig value wins; otherwise the
 * value stored under the same key in the "addInfo" preferences is used, defaulting to an empty
 * string. Channel is the exception: it comes from preferences first and falls back to the manifest
 * meta-data read by getChannelCode. The builders also fill the static AppConfig.productName when
 * it is empty, and the JSON builders also fill AppConfig.userNo, so calling them changes that
 * shared state. The public static String fields hold the request key names.
 */
package app.protocol;

import app.config.AppConfig;
import preference.PreferenceHelper;
import app.util.AppHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guice creates one instance per injector, so the packageName cache below is shared by every
 * caller that injects this class.
 */
@Singleton
public class PublicParamBuilder {

    private static final String logTag = "ProtocolManager";
    /**
     * Reads string values by group and key with a default; every lookup here uses the "addInfo"
     * group and an empty-string default.
     */
    @Inject
    private PreferenceHelper shellRW;

    public static final String cidKey = "cid";

    //支持
    public static final String supportKey = "support";
    public static final String dataAnalysisJczKey = "dataAnalysisJcz";
    public static final String isCompressKey = "isCompress";

    /**
     * Request key names: the value, not the field name, is what goes into a request, and several
     * fields share one value, for example type and typeField are both "type".
     */
    public static String pageIndex = "pageIndex";
    public static String type = "type";
    public static String sign = "sign";
    public static String event = "event";
    public static String amt = "amt";
    public static String num = "num";
    public static String couponsId = "couponsId";

    public static String id = "id";
    public static String batchCode = "batchCode";

    public static String betCode = "betCode";
    public static String odds = "odds";
    public static String lotNo = "lotNo";
    public static String lotMulti = "lotmulti";
    public static String multiple = "multiple";
    public static String trackType = "trackType";

    public static String level = "level";
    public static String info = "info";
    public static String amount = "amount";
    public static String oldPassword = "oldPassword";
    public static String oldEncPassword = "oldEncPassword";
    public static String password = "password";
    public static String bankName = "bankName";
    public static String address = "address";
    public static String province = "province";

    public static String city = "city";
    public static String bankCardType = "bankCardType";
    public static String cvv2 = "cvv2";
    public static String expireDate = "expireDate";
    public static String question = "question";
    public static String answer = "answer";
    public static String statInfo = "statinfo";
    public static String content = "content";
    /**
     * loginPassword and passwordKey hold "password", the same value as password, so all three
     * address the same key.
     */
    public static String loginPassword = "password";
    public static String passwordKey = "password";
    public static String lastSelectedTab = "lastSelectedTab";
    public static String isAutoLogin = "isAutoLogin";
    public static String lotType = "lotType";

    public static String appId = "appId";
    public static String couponCode = "couponCode";
    public static String chargeType = "chargeType";
    public static String cardNo = "cardNo";
    public static String chargeAmt = "chargeAmt";
    public static String exchangeAmt = "exchangeAmt";
    public static String name = "name";
    public static String encPassword = "encPassword";
    public static String certId = "certId";
    public static String maxResult = "maxResult";
    public static String dateType = "dateType";
    public static String randomNumber = "randomNumber";
    public static String alias = "alias";
    public static String token = "token";
    public static String requestType = "requestType";

    public static String autoLoginToken = "autoLoginToken";
    public static String state = "state";
    public static String orderBy = "orderBy";
    public static String orderDir = "orderDir";

    public static String caseId = "caseid";
    public static String safeAmt = "safeAmt";

    // 公共参数部分
    public static String accessToken = "accessToken";
    /**
     * This has the same value as autoLoginToken above; likewise tokenKey and token share "token",
     * and idField and id share "id".
     */
    public static String autoLoginTokenKey = "autoLoginToken";
    public static String userNo = "userNo";
    /**
     * Several values here are lower case though the field names are camel case (sessionid,
     * phonenum, isemulator), so keys must be matched by value.
     */
    public static String sessionId = "sessionid";
    public static String phoneNum = "phonenum";
    public static String mobileId = "mobileId";
    public static String userName = "userName";
    public static String nickName = "nickName";
    public static String command = "command";
    public static String isEmulator = "isemulator";
    public static String imei = "imei";
    public static String imsi = "imsi";
    public static String mac = "mac";
    public static String version = "version";
    public static String phoneSim = "phoneSIM";
    public static String channel = "channel";
    public static String machineId = "machineId";
    public static String platform = "platform";
    public static String typeField = "type";
    public static String productName = "productName";
    public static String pkgName = "pkgName";
    public static String osVersion = "osVersion";

    public static String expectPrizeAmt = "expectPrizeAmt";
    public static String prizeOptimizeType = "prizeOptimizeType";
    public static String tokenKey = "token";

    public static String key = "key";
    public static String ssid = "ssid";
    public static String bssid = "bssid";
    public static String oneAmount = "oneAmount";
    public static String buyAmt = "buyAmt";
    public static String commisionRatio = "commisionRatio";
    public static String visibility = "visibility";
    public static String minAmt = "minAmt";
    public static String idField = "id";
    public static String orderId = "orderId";
    public static String code = "code";

    public static String date = "date";
    public static String jingCaiType = "jingCaiType";
    
    /**
     * The injected context supplies the package name and manifest meta-data; publicMethod supplies
     * the channel name used for productName.
     */
    @Inject private Context context;
    @Inject private AppHelper publicMethod;    

    /**
     * Stays empty until the first buildPublicParams call fills it, and is then reused for the
     * lifetime of this instance.
     */
    private String packageName = "";

    /**
     * Returns this same instance; the synchronized modifier guards only this trivial call.
     */
    public synchronized PublicParamBuilder getInstance() {
        return this;
    }

    /**
     * 构建公共参数
     */
    public JSONObject buildPublicParams() {
        JSONObject params = new JSONObject();
        try {
            // Only null triggers the preference fallback, so an empty AppConfig.imei is put as is.
            // The accessToken, deviceToken and bssid checks below are written the other way round
            // but choose the same way.
            if (AppConfig.imei == null) {
                params.put(PublicParamBuilder.imei, shellRW.getValue("addInfo", "imei", ""));
            } else {
                params.put(PublicParamBuilder.imei, AppConfig.imei);
            }

            if (AppConfig.mac == null) {
                params.put(PublicParamBuilder.mac, shellRW.getValue("addInfo", "mac", ""));
            } else {
                params.put(PublicParamBuilder.mac, AppConfig.mac);
            }

            if (AppConfig.accessToken != null) {
                params.put(PublicParamBuilder.accessToken, AppConfig.accessToken);
            } else {
                params.put(PublicParamBuilder.accessToken, shellRW.getValue("addInfo", "accessToken", ""));
            }

            if (AppConfig.deviceToken != null) {
                params.put(PublicParamBuilder.tokenKey, AppConfig.deviceToken);
            } else {
                params.put(PublicParamBuilder.tokenKey, shellRW.getValue("addInfo", "deviceToken", ""));
            }

            // Channel has no in-memory copy: the stored preference wins, and only when it is
            // missing or empty is the manifest value used. For example, a QMC_CHANNEL of 1002
            // becomes the string "1002".
            String channelStr = shellRW.getValue("addInfo", "channel", "");

            if (TextUtils.isEmpty(channelStr)) {
                String value = "" + getChannelCode(context);
                params.put(PublicParamBuilder.channel, value);
            } else {
                params.put(PublicParamBuilder.channel, channelStr);
            }

            if (AppConfig.bssid != null) {
                params.put(PublicParamBuilder.bssid, AppConfig.bssid);
            } else {
                params.put(PublicParamBuilder.bssid, shellRW.getValue("addInfo", "bssid", ""));
            }

            // These three are put with no fallback; Android's JSONObject.put removes the key when
            // the value is null, so a null AppConfig field leaves that key out of the result.
            params.put(PublicParamBuilder.version, AppConfig.appVersion);
            params.put(PublicParamBuilder.machineId, AppConfig.machineId);
            params.put(PublicParamBuilder.platform, AppConfig.platformName);

            //os version
            try {
                // This inner catch keeps a failure here from skipping the fields that follow.
                params.put(PublicParamBuilder.osVersion, Build.VERSION.RELEASE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //  productName
            if (TextUtils.isEmpty(AppConfig.productName)) {
                // The result is stored in the static AppConfig.productName, so later calls and the
                // other two builders reuse it without calling getChannelName again.
                AppConfig.productName = publicMethod.getChannelName(context);
            }

            params.put(PublicParamBuilder.productName, AppConfig.productName);
            params.put(PublicParamBuilder.isCompressKey, AppConfig.isCompress);

            // This only fills AppConfig.userNo for other readers; it is not added to the
            // parameters.
            if (TextUtils.isEmpty(AppConfig.userNo)) {
                AppConfig.userNo = shellRW.getValue("addInfo", "userno", "");
            }

            // 添加包名
            if (TextUtils.isEmpty(packageName)) {
                // The package name never changes at run time, so it is read once and kept in the
                // field.
                packageName = context.getPackageName();
            }
            params.put(PublicParamBuilder.pkgName, packageName);
        } catch (JSONException e) {
            // A JSONException stops filling at the failing field, and the partly filled object is
            // still returned, with only this log line as a sign.
            Log.e(logTag, "get public parameter");
        }
        return params;
    }


        /**
         * 构建公共参数
         */
    public StringBuffer buildPublicParamString() {
        // Produces the same values as buildPublicParams, in the order imei, mac, accessToken,
        // token, channel, bssid, version, machineId, platform, productName, isCompress. It leaves
        // out osVersion and pkgName and does not touch AppConfig.userNo. Values are appended raw
        // with no URL encoding, and a null value appends as the text null.
        StringBuffer params = new StringBuffer();
        try {
            params.append(PublicParamBuilder.imei);
            params.append("=");
            if (AppConfig.imei == null) {
                params.append(shellRW.getValue("addInfo", "imei", ""));
            } else {
                params.append(AppConfig.imei);
            }
            // Every key after the first is preceded by "&", so the result neither starts nor ends
            // with one. For example, imei "A" and no stored mac give
            // "imei=A&mac=&accessToken=...".
            params.append("&");
            params.append(PublicParamBuilder.mac);
            params.append("=");
            if (AppConfig.mac == null) {
                params.append(shellRW.getValue("addInfo", "mac", ""));
            } else {
                params.append(AppConfig.mac);
            }

            params.append("&");
            params.append(PublicParamBuilder.accessToken);
            params.append("=");
            if (AppConfig.accessToken != null) {
                params.append(AppConfig.accessToken);
            } else {
                params.append(shellRW.getValue("addInfo", "accessToken", ""));
            }

            params.append("&");
            params.append(PublicParamBuilder.tokenKey);
            params.append("=");
            if (AppConfig.deviceToken != null) {
                params.append(AppConfig.deviceToken);
            } else {
                params.append(shellRW.getValue("addInfo", "deviceToken", ""));
            }

            String channelStr = shellRW.getValue("addInfo", "channel", "");

            params.append("&");
            params.append(PublicParamBuilder.channel);
            params.append("=");
            if (TextUtils.isEmpty(channelStr)) {
                String value = "" + getChannelCode(context);
                params.append(value);
            } else {
                params.append(channelStr);
            }

            params.append("&");
            params.append(PublicParamBuilder.bssid);
            params.append("=");
            if (AppConfig.bssid != null) {
                params.append(AppConfig.bssid);
            } else {
                params.append(shellRW.getValue("addInfo", "bssid", ""));
            }

            params.append("&");
            params.append(PublicParamBuilder.version);
            params.append("=");
            params.append(AppConfig.appVersion);

            params.append("&");
            params.append(PublicParamBuilder.machineId);
            params.append("=");
            params.append(AppConfig.machineId);

            params.append("&");
            params.append(PublicParamBuilder.platform);
            params.append("=");
            params.append(AppConfig.platformName);

            // productName
            if (TextUtils.isEmpty(AppConfig.productName)) {
                AppConfig.productName = publicMethod.getChannelName(context);
            }

            params.append("&");
            params.append(PublicParamBuilder.productName);
            params.append("=");
            params.append(AppConfig.productName);

            params.append("&");
            params.append(PublicParamBuilder.isCompressKey);
            params.append("=");
            params.append(AppConfig.isCompress);
        } catch (Exception e) {
            // Catches any Exception, not just JSONException, and returns whatever was appended
            // before the failure.
            Log.e(logTag, "get public parameter");
        }
        return params;
    }



    /////渠道号获取方法////
    public static int getChannelCode(final Context context) {
        // Starts at 0, which is what is returned when the package lookup fails.
        int channel = 0;

        try {
            // Reads the integer manifest meta-data entry QMC_CHANNEL; Bundle.getInt gives 0 when
            // that key is absent.
            channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("QMC_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }


    /**
     * 构建公共参数
     */
    public static JSONObject buildPublicParamsFromPrefs(Context context) {

        // Static variant that needs no injection: it builds its own PreferenceHelper and reads the
        // "addInfo" SharedPreferences directly, with the same keys and empty defaults. It leaves
        // out osVersion and pkgName, and calls AppHelper.getChannelName statically rather than
        // through an injected instance.
        JSONObject params = new JSONObject();

        PreferenceHelper shellRW = new PreferenceHelper();
        SharedPreferences defaultPfs = shellRW.getPreferences(context, "addInfo");
        try {
            if (AppConfig.imei == null) {
                params.put(PublicParamBuilder.imei, defaultPfs.getString("imei", ""));
            } else {
                params.put(PublicParamBuilder.imei, AppConfig.imei);
            }

            if (AppConfig.mac == null) {
                params.put(PublicParamBuilder.mac, defaultPfs.getString("mac", ""));
            } else {
                params.put(PublicParamBuilder.mac, AppConfig.mac);
            }

            if (AppConfig.accessToken != null) {
                params.put(PublicParamBuilder.accessToken, AppConfig.accessToken);
            } else {
                params.put(PublicParamBuilder.accessToken, defaultPfs.getString("accessToken", ""));
            }

            if (AppConfig.deviceToken != null) {
                params.put(PublicParamBuilder.tokenKey, AppConfig.deviceToken);
            } else {
                params.put(PublicParamBuilder.tokenKey, defaultPfs.getString("deviceToken", ""));
            }

            String channelStr = defaultPfs.getString("channel", "");

            if (TextUtils.isEmpty(channelStr)) {
                String value = "" + getChannelCode(context);
                params.put(PublicParamBuilder.channel, value);
            } else {
                params.put(PublicParamBuilder.channel, channelStr);
            }

            if (AppConfig.bssid != null) {
                params.put(PublicParamBuilder.bssid, AppConfig.bssid);
            } else {
                params.put(PublicParamBuilder.bssid, defaultPfs.getString("bssid", ""));
            }

            params.put(PublicParamBuilder.version, AppConfig.appVersion);
            params.put(PublicParamBuilder.machineId, AppConfig.machineId);
            params.put(PublicParamBuilder.platform, AppConfig.platformName);

            //  productName
            if (TextUtils.isEmpty(AppConfig.productName)) {
                // This fills the same static cache as the instance builders, so whichever builder
                // runs first decides productName for all of them.
                AppConfig.productName = AppHelper.getChannelName(context);
            }

            params.put(PublicParamBuilder.productName, AppConfig.productName);
            params.put(PublicParamBuilder.isCompressKey, AppConfig.isCompress);

            // A side effect only: AppConfig.userNo is filled from the stored userno and is not
            // added to the result.
            if (TextUtils.isEmpty(AppConfig.userNo)) {
                AppConfig.userNo = defaultPfs.getString("userno", "");
            }
        } catch (JSONException e) {
            // Logs the same message as the other builders and returns the partly filled object.
            Log.e(logTag, "get public parameter");
        }
        return params;
    }
}
