/*
 * Builds and sends the app's server requests, one public method per server operation, each
 * returning the raw response text. Most methods start from the JSON object returned by
 * publicParamBuilder.getInstance().buildPublicParams(), put a command and a requestType that
 * together select the operation, add the call's own fields, and POST the JSON text to one of
 * several AppConfig base URLs. The rest build a GET query string by hand and pass it to
 * HttpHelper.get or HttpHelper.fetch. State shared across calls lives outside the instance: static
 * AppConfig fields such as userNo and accessToken, and values kept by preferenceHelper under the
 * "addInfo" group. Nearly every method catches Exception, prints the stack trace and returns the
 * empty string it started with, so a failed request reaches the caller as "" and not as an
 * exception.
 */
package app.protocol;

import app.config.AppConfig;
import preference.PreferenceHelper;
import app.util.AppHelper;
import app.util.NetworkUtil;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvato.model.ErrorInfoCollectBean;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guice keeps one ApiClient per injector. Its only fields are the three injected helpers, so calls
 * through that one instance share no per-request state except the static AppConfig fields and the
 * stored preferences that some methods read or write.
 */
@Singleton
public class ApiClient {

    /**
     * Source of the common request header. Each JSON request begins with
     * publicParamBuilder.getInstance().buildPublicParams(), and the command, requestType and
     * call-specific fields are put on top of the object it returns.
     */
    @Inject
    PublicParamBuilder publicParamBuilder;
    @Inject
    AppHelper appHelper;
    /**
     * Reads and writes values in the "addInfo" group: userno, lastuserNo, autologintoken and
     * accessToken. Methods that use it call it inside their try, so if it is null the
     * NullPointerException is caught and the call returns "".
     */
    @Inject
    PreferenceHelper preferenceHelper;

    /**
     * Sends the start-up "networking" request carrying the auto-login token. responseString starts
     * as "" and is replaced only by the value HttpHelper.post returns. The post is the last step
     * in the try, so any exception while building or sending leaves "" as the result.
     */
    public String requestNetworking(String tokenID) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            // command picks the server handler and requestType picks the operation inside it.
            // Apart from the token, the pair (startUp, "networking") is all that sets this request
            // apart from the shared header.
            rootObject.put(PublicParamBuilder.command, ApiActions.startUp);
            rootObject.put(PublicParamBuilder.requestType, "networking");
            rootObject.put(PublicParamBuilder.autoLoginToken, tokenID);
            // The body is rootObject.toString(), the whole JSON text including the public
            // parameters, sent to the main lottery server URL that most account methods here also
            // use.
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;

    }

    /**
     * Logs in with user name, password and security code. The password goes through AppHelper.md5
     * before it is put under passwordKey, so the typed text itself is not in the JSON. autoLogin
     * and lastSelectedTab are sent exactly as given.
     */
    public String loginByCode(String userName, String password,
                                 String autoLogin, String lastSelectedTab, String securityCode) {
        String responseString = "";
        try {
            // The stored token and the in-memory AppConfig.accessToken are both cleared before the
            // request is built, and the catch does not restore them. After this call both are
            // empty, even when building or posting fails.
            preferenceHelper.putString("addInfo", "accessToken", "");
            AppConfig.accessToken = null;
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.login);
            rootObject.put(PublicParamBuilder.requestType, "byCode");
            rootObject.put(PublicParamBuilder.userName, userName);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(password));
            rootObject.put(PublicParamBuilder.isAutoLogin, autoLogin);
            rootObject
                    .put(PublicParamBuilder.lastSelectedTab, lastSelectedTab);
            rootObject.put(PublicParamBuilder.code, securityCode);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Registers an account through the register command with requestType "byCode". The fields
     * match loginByCode without the auto-login flag. Unlike login, this leaves any stored access
     * token in place.
     */
    public String registerByCode(String userName, String password,
                               String lastSelectedTab, String securityCode) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.register);
            rootObject.put(PublicParamBuilder.requestType, "byCode");
            rootObject.put(PublicParamBuilder.userName, userName);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(password));
            rootObject
                    .put(PublicParamBuilder.lastSelectedTab, lastSelectedTab);
            rootObject.put(PublicParamBuilder.code, securityCode);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Password recovery keyed by mobile number under accountSecurity with requestType "findPwd".
     * The new password is sent through AppHelper.md5. No security code is attached here;
     * resetPassword is the variant that sends one.
     */
    public String findPassword(String mobileId, String passWord) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType, "findPwd");
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(passWord));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Recovery variant with requestType "findPwdNew". It carries the mobile number, the security
     * code the user received and the md5 form of the new password, so the server can check the
     * code and set the password in one request.
     */
    public String resetPassword(String mobileId, String securityCode,
                                String newPassword) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType, "findPwdNew");
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            rootObject.put(PublicParamBuilder.code, securityCode);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(newPassword));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches user-center data with command userCenter and requestType "userCenter" from the main
     * lottery server.
     */
    public String getUserCenter(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userCenter);
            rootObject.put(PublicParamBuilder.requestType, "userCenter");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Uses the same requestType "userCenter" and userNo as getUserCenter, but with command
     * dataCenter and posted to AppConfig.dataCenterUrl. The command and the target URL are the
     * only differences, so changing either method does not affect the other.
     */
    public String getUserCenterUrl(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.dataCenter);
            rootObject.put(PublicParamBuilder.requestType, "userCenter");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.dataCenterUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Uploads a head picture as a file POST. The JSON carries userNo plus suffix, width and height
     * as plain string keys, and HttpHelper.postFile sends it to AppConfig.headpicUploadUrl
     * together with the file.
     */
    public String uploadHeadPic(String userNo, String suffix,
                                String width, String height, String base64) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "userInfo");
            rootObject.put(PublicParamBuilder.requestType, "uploadHeadpic");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put("suffix", suffix);
            rootObject.put("width", width);
            rootObject.put("height", height);
            // The argument named base64 is used as a filesystem path: a File is built from it and
            // handed to postFile. A path that cannot be read fails inside HttpHelper and leads to
            // a "" result only if an exception reaches the catch here.
            File file = new File(base64);
            responseString = HttpHelper.postFile(
                    AppConfig.headpicUploadUrl, rootObject.toString(), file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Asks for the account balance with command userAccount and requestType "balance".
     */
    public String getBalance(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userAccount);
            rootObject.put(PublicParamBuilder.requestType, "balance");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Requests an SMS security code during registration (command register, requestType
     * "securityCode"). sendSecurityCodeForPhone sends the same requestType under accountSecurity,
     * so the command decides which flow the code belongs to.
     */
    public String sendSecurityCode(String mobileId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.register);
            rootObject.put(PublicParamBuilder.requestType, "securityCode");
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Checks a registration security code. The mobile number and code must be the ones from the
     * matching sendSecurityCode call, because both requests use the register command.
     */
    public String verifySecurityCode(String mobileId, String securityCode) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.register);
            rootObject.put(PublicParamBuilder.requestType,
                    "verifySecurityCode");
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            rootObject.put(PublicParamBuilder.code, securityCode);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Creates or rebinds an account by phone with requestType "byPhoneNew". Like loginByCode, it
     * first clears both the stored and the static access token, and that clearing stays in place
     * even if the request fails.
     */
    public String bindNewPhone(String mobileId, String securityCode,
                               String password) {
        String responseString = "";
        try {
            preferenceHelper.putString("addInfo", "accessToken", "");
            AppConfig.accessToken = null;
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.register);
            rootObject.put(PublicParamBuilder.requestType, "byPhoneNew");
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            rootObject.put(PublicParamBuilder.code, securityCode);
            // The password is passed through AppHelper.md5, the same treatment the login and
            // registration methods give their password arguments.
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(password));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Security-code request for the account-security flow. It differs from sendSecurityCode only
     * in using the accountSecurity command.
     */
    public String sendSecurityCodeForPhone(String mobileId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType, "securityCode");
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Verifies a code obtained through sendSecurityCodeForPhone. It uses accountSecurity with
     * "verifySecurityCode", mirroring verifySecurityCode in the register flow.
     */
    public String verifyCodeForPhone(String mobileId, String securityCode) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType,
                    "verifySecurityCode");
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            rootObject.put(PublicParamBuilder.code, securityCode);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Generic phoneBinding request whose requestType is chosen by the caller. Only mobileId and
     * userNo are added, so operations that also need a code go through requestWithAction.
     */
    public String requestByType(String mobileId, String userNo, String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.phoneBinding);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Requests account info with command accountInfo and an empty type field. An empty string is
     * put, not a missing key, so the JSON always contains type.
     */
    public String getAccountInfo(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountInfo);
            rootObject.put(PublicParamBuilder.type, "");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Builds a request identical to getAccountInfo: same command, empty type and userNo, same URL.
     */
    public String getAccount(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountInfo);
            rootObject.put(PublicParamBuilder.type, "");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Posts accountDetail with only userNo. No requestType is put, so the server sees only what
     * buildPublicParams supplies for that key, if anything.
     */
    public String getAccountDetail(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountDetail);
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * lotteryIssue request with the caller's requestType and the lottery id under lotNo.
     * getByAction builds the same JSON with the argument order reversed.
     */
    public String requestMethod(String lotteryId, String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.lotteryIssue);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Changes the nickname. The userName argument is sent under the nickName key, while userNo
     * identifies the account.
     */
    public String modifyNickName(String userNo, String userName) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userInfo);
            rootObject.put(PublicParamBuilder.requestType, "modifyNickName");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.nickName, userName);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Changes the login password. The old and new passwords both go through AppHelper.md5, under
     * oldEncPassword and passwordKey respectively, and the stored auto-login token is attached
     * when available.
     */
    public String resetLoginPassword(String userNo, String oldPassword,
                                     String newPassword) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType, "reset");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            // The token is added only when preferenceHelper was injected. If it is null the
            // request is still sent, just without autoLoginTokenKey. A missing preference gives
            // "", so the key is then present but empty.
            if (preferenceHelper != null) {
                String token = preferenceHelper.getString(
                        "addInfo", "autologintoken", "");
                rootObject.put(PublicParamBuilder.autoLoginTokenKey, token);
            }
            rootObject.put(PublicParamBuilder.oldEncPassword,
                    AppHelper.md5(oldPassword));
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(newPassword));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * phoneBinding request like requestByType with the security code added under code. The
     * caller's type decides the operation, so the same method serves every code-checked binding
     * step.
     */
    public String requestWithAction(String mobileId, String userNo,
                                    String securityCode, String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.phoneBinding);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.code, securityCode);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Sets the payment password together with a security question and answer. The password goes
     * through AppHelper.md5; question and answer are sent as given.
     */
    public String setPayPassword(String userNo, String password,
                                 String question, String answer) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType, "setPayPwd");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(password));
            rootObject.put(PublicParamBuilder.question, question);
            rootObject.put(PublicParamBuilder.answer, answer);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Uses the same command and requestType "setPayPwd" as setPayPassword but leaves out question
     * and answer, so the server gets the password alone.
     */
    public String setPayPasswordOnly(String userNo, String password) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType, "setPayPwd");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(password));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Replaces the payment password. As in resetLoginPassword, the old value goes under
     * oldEncPassword and the new under passwordKey, both passed through AppHelper.md5.
     */
    public String resetPayPassword(String userNo, String oldPassword,
                                   String newPassword) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType, "resetPayPwd");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.oldEncPassword,
                    AppHelper.md5(oldPassword));
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(newPassword));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Sets a new payment password with requestType "modifyPayPassword" without sending the old
     * one. The md5 form of newPassword is the only credential in the request.
     */
    public String modifyPayPassword(String userNo, String newPassword) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject
                    .put(PublicParamBuilder.requestType, "modifyPayPassword");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(newPassword));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Checks a payment password. Unlike the other pay-password calls it uses the userInfo command,
     * with requestType "verifyPayPwd" and the md5 of the entered password.
     */
    public String verifyPayPassword(String userNo, String password) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userInfo);
            rootObject.put(PublicParamBuilder.requestType, "verifyPayPwd");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(password));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Stores a security question and its answer. The answer is sent as the caller gives it, not
     * passed through AppHelper.md5.
     */
    public String setSafeQuestion(String userNo, String question,
                                  String answer) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject
                    .put(PublicParamBuilder.requestType, "setSafeQuestion");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.question, question);
            rootObject.put(PublicParamBuilder.answer, answer);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Sends the question and answer for checking under the same command as setSafeQuestion. The
     * request layout is identical apart from requestType.
     */
    public String verifySafeQuestion(String userNo, String question,
                                     String answer) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountSecurity);
            rootObject.put(PublicParamBuilder.requestType,
                    "verifySafeQuestion");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.question, question);
            rootObject.put(PublicParamBuilder.answer, answer);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Binds a real name and certificate id to the account with the userInfo command, requestType
     * "bindCertId".
     */
    public String bindCertId(String userNo, String name, String certId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userInfo);
            rootObject.put(PublicParamBuilder.requestType, "bindCertId");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.name, name);
            rootObject.put(PublicParamBuilder.certId, certId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Binds name and certificate id together with a bank card in one request. Bank name and card
     * number go under bankName and cardNo next to the fields bindCertId sends.
     */
    public String bindCertIdBankCard(String userNo, String bankName,
                                     String cardNo, String name, String certId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userInfo);
            rootObject
                    .put(PublicParamBuilder.requestType, "bindCertIdBankCard");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.bankName, bankName);
            rootObject.put(PublicParamBuilder.cardNo, cardNo);
            rootObject.put(PublicParamBuilder.name, name);
            rootObject.put(PublicParamBuilder.certId, certId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Runs the userInfo "check" request for one user number.
     */
    public String checkUser(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userInfo);
            rootObject.put(PublicParamBuilder.requestType, "check");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Requests a quick-pay security code for userNo and mobileId. Its requestType matches the
     * registration one, but the quickPay command routes it to the payment flow.
     */
    public String checkSecurityCode(String userNo, String mobileId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.quickPay);
            rootObject.put(PublicParamBuilder.requestType, "securityCode");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.mobileId, mobileId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Binds a bank card and pays in one quickPay request. The card holder's name goes under name,
     * the card number under cardNo, the phone under mobileId and the received SMS code under code.
     */
    public String bindAndPay(String userNo, String bankName,
                             String bankCardType, String bankCardNum, String cardName,
                             String cvv, String validThru, String mobileNo, String certId,
                             String mobileCode, String amount) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.quickPay);
            rootObject.put(PublicParamBuilder.requestType, "bindAndPay");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.bankName, bankName);
            rootObject.put(PublicParamBuilder.bankCardType, bankCardType);
            rootObject.put(PublicParamBuilder.cardNo, bankCardNum);
            rootObject.put(PublicParamBuilder.name, cardName);
            // cvv and expiry are added only when bankCardType equals "02" exactly. Any other
            // value, including null, leaves cvv2 and expireDate out of the JSON.
            if ("02".equals(bankCardType)) {
                rootObject.put(PublicParamBuilder.cvv2, cvv);
                rootObject.put(PublicParamBuilder.expireDate, validThru);
            }
            rootObject.put(PublicParamBuilder.mobileId, mobileNo);
            rootObject.put(PublicParamBuilder.certId, certId);
            rootObject.put(PublicParamBuilder.code, mobileCode);
            rootObject.put(PublicParamBuilder.amount, amount);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * quickPay "nowPay" request carrying userNo and amount plus two caller values under idField
     * and passwordKey.
     */
    public String nowPay(String userNo, String amount, String type,
                         String bankCardType) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.quickPay);
            rootObject.put(PublicParamBuilder.requestType, "nowPay");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.amount, amount);
            rootObject.put(PublicParamBuilder.idField, type);
            rootObject.put(PublicParamBuilder.passwordKey, bankCardType);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Lists banks available for charging. The caller's type is sent under chargeType, so one
     * method serves every charge channel.
     */
    public String getChargeBankList(String userNo, String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.bankCard);
            rootObject.put(PublicParamBuilder.requestType, "chargeBankList");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.chargeType, type);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Sends the bankCard "unBind" request for userNo, with the remaining three arguments placed
     * under chargeType, cardNo and passwordKey.
     */
    public String unbindCard(String userNo, String password,
                             String bankCardType, String bankCardNum) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.bankCard);
            rootObject.put(PublicParamBuilder.requestType, "unBind");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.chargeType, password);
            rootObject.put(PublicParamBuilder.cardNo, bankCardType);
            rootObject.put(PublicParamBuilder.passwordKey, bankCardNum);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Pages through bet orders. indexPage and maxResult are paging strings, lotteryId filters by
     * lottery, type goes under state and date under dateType.
     */
    public String getBetList(String userNo, String indexPage,
                             String maxResult, String lotteryId, String type, String date,
                             boolean isGoldFlag) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.betOrder);
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.state, type);
            rootObject.put(PublicParamBuilder.dateType, date);
            // The flag only changes requestType. Gold and regular bet lists share every other
            // field, so the same paging values work for both.
            if (isGoldFlag) {
                rootObject.put(PublicParamBuilder.requestType, "goldBetList");
            } else {
                rootObject.put(PublicParamBuilder.requestType, "betList");
            }
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * The command comes from the caller rather than from ApiActions, and lotno is sent under the
     * type key. The requestType is always "userBetType".
     */
    public String getUserBetType(String type, String userNo,
                                 String lotno) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, type);
            rootObject.put(PublicParamBuilder.requestType, "userBetType");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.type, lotno);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Pages through the user's group-buy purchases (groupBuy "buyList") filtered by lottery id and
     * dateType.
     */
    public String getBuyList(String userNo, String indexPage,
                             String maxResult, String lotteryId, String dateType) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.groupBuy);
            rootObject.put(PublicParamBuilder.requestType, "buyList");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.dateType, dateType);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * buyRecord listing for one user and lottery. The flag picks "goldList" over "list", and type
     * is sent under state.
     */
    public String getList(String userNo, String lotteryId, String type,
                          String indexPage, String maxResult, boolean isGoldFlag) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.buyRecord);
            if (isGoldFlag) {
                rootObject.put(PublicParamBuilder.requestType, "goldList");
            } else {
                rootObject.put(PublicParamBuilder.requestType, "list");
            }
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.state, type);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Account detail pages under the userCenter command. stateField goes under dateType and
     * typeField under type. The flag switches only requestType, between "goldAccountDetail" and
     * "accountDetail".
     */
    public String getAccountDetailList(String userNo, String indexPage,
                                       String maxResult, String stateField, String typeField, boolean isGoldFlag) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userCenter);
            if (isGoldFlag) {
                rootObject.put(PublicParamBuilder.requestType, "goldAccountDetail");
            } else {
                rootObject.put(PublicParamBuilder.requestType, "accountDetail");
            }
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            rootObject.put(PublicParamBuilder.dateType, stateField);
            rootObject.put(PublicParamBuilder.type, typeField);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * lotteryIssue "after" request for a lottery: num goes under batchCode and page under num.
     */
    public String getAfterList(String lotteryId, String num, String page) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.lotteryIssue);
            rootObject.put(PublicParamBuilder.requestType, "after");
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.batchCode, num);
            rootObject.put(PublicParamBuilder.num, page);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Gold exchange request. num goes under amount and page under type, and the JSON is sent with
     * HttpHelper.postWithOptions and the extra arguments "" and 1, not with plain post.
     */
    public String goldExchange(String userNo, String num, String page) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.gold);
            rootObject.put(PublicParamBuilder.requestType, "goldExchange");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.amount, num);
            rootObject.put(PublicParamBuilder.type, page);
            responseString = HttpHelper.postWithOptions(
                    AppConfig.lotteryServerUrl, rootObject.toString(), "", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Gold sign-in request. idField comes from the caller and type is fixed at "24".
     */
    public String signToGold(String userNo, String idField) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.gold);
            rootObject.put(PublicParamBuilder.requestType, "signToGold");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.idField, idField);
            rootObject.put(PublicParamBuilder.type, "24");
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Gold "SelectSign" query for one user. The requestType value starts with a capital letter,
     * unlike the other requestTypes here.
     */
    public String selectSign(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.gold);
            rootObject.put(PublicParamBuilder.requestType, "SelectSign");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches one order's detail. orderId always goes under idField, and the two flags choose
     * command and requestType.
     */
    public String getOrderDetail(String orderId, boolean isGoldFlag,
                                 boolean isChild) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.idField, orderId);
            // Gold is checked first, so isGoldFlag true gives betOrder/"goldOrderDetail" whatever
            // isChild is. For example, (true, true) gives the gold detail, (false, true) gives
            // userAccount/"betDetail", and (false, false) gives betOrder/"orderDetail".
            if (isGoldFlag) {
                rootObject.put(PublicParamBuilder.command, ApiActions.betOrder);
                rootObject.put(PublicParamBuilder.requestType, "goldOrderDetail");
            } else if (isChild) {
                rootObject.put(PublicParamBuilder.command, ApiActions.userAccount);
                rootObject.put(PublicParamBuilder.requestType, "betDetail");
            } else {
                rootObject.put(PublicParamBuilder.command, ApiActions.betOrder);
                rootObject.put(PublicParamBuilder.requestType, "orderDetail");
            }
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Order detail with the requestType from the caller. The id goes under idField, as in
     * getOrderDetail.
     */
    public String getOrderDetailByType(String orderId,String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.idField, orderId);
            rootObject.put(PublicParamBuilder.command, ApiActions.betOrder);
            rootObject.put(PublicParamBuilder.requestType, type);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Looks an order up by code. Unlike getOrderDetailByType, the value goes under the orderId
     * key, not idField.
     */
    public String getOrderByCode(String orderCode, String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.orderId, orderCode);
            rootObject.put(PublicParamBuilder.command, ApiActions.betOrder);
            rootObject.put(PublicParamBuilder.requestType, type);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Pages through the group-buy hall for a lottery, sorted by the caller's orderBy field in the
     * orderDir direction.
     */
    public String getHallList(String indexPage, String maxResult,
                              String lotteryId, String orderBy, String orderDir) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.groupBuy);
            rootObject.put(PublicParamBuilder.requestType, "hallList");
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.orderBy, orderBy);
            rootObject.put(PublicParamBuilder.orderDir, orderDir);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches one group-buy case. The lotteryId argument goes under idField, and userNo is sent so
     * the server can relate the case to the caller.
     */
    public String getDetail(String lotteryId, String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.groupBuy);
            rootObject.put(PublicParamBuilder.requestType, "detail");
            rootObject.put(PublicParamBuilder.idField, lotteryId);
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * betCase "betCase" request. lotteryId goes under idField and page under amount.
     */
    public String getBetCase(String userNo, String lotteryId, String page) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.betCase);
            rootObject.put(PublicParamBuilder.requestType, "betCase");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.idField, lotteryId);
            rootObject.put(PublicParamBuilder.amount, page);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Lists buyers of one buyRecord entry (the id under idField). The flag picks "goldBuyList"
     * over "buyList".
     */
    public String getBuyItems(String lotteryId, String indexPage,
                              String maxResult, boolean isGoldFlag) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.buyRecord);
            if (isGoldFlag) {
                rootObject.put(PublicParamBuilder.requestType, "goldBuyList");
            } else {
                rootObject.put(PublicParamBuilder.requestType, "buyList");
            }
            rootObject.put(PublicParamBuilder.idField, lotteryId);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Score request on the data server with a caller-chosen command. lotteryType is sent under the
     * date key and type under type; requestType is always "immediateScore".
     */
    public String getImmediateScore(String action, String lotteryType,
                                    String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, "immediateScore");
            rootObject.put(PublicParamBuilder.date, lotteryType);
            rootObject.put(PublicParamBuilder.type, type);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET to the jc data server. Example: lottId "A" and expect "B" give jcDataUrl +
     * "/scoreList?lottid=A&expect=B". The values are concatenated as given.
     */
    public String getScoreList(String lottId, String expect) {
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.jcDataUrl + "/scoreList?")
                    .append("lottid=" + lottId).append("&").append("expect=" + expect);
            // Runs after the URL is built, since the URL does not use userNo. It only makes sure
            // AppConfig.userNo is filled before HttpHelper.get runs.
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Same as getScoreList but against "/scoreListByEvents" with events= in place of expect=, for
     * example "...?lottid=A&events=E".
     */
    public String getScoreListByEvents(String lottId, String events) {
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.jcDataUrl + "/scoreListByEvents?")
                    .append("lottid=" + lottId).append("&").append("events=" + events);
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Score detail on the data server with a caller-chosen command. The date argument goes under
     * event.
     */
    public String getImmediateScoreDetail(String action, String date,
                                          String lotteryId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType,
                    "immediateScoreDetail");
            rootObject.put(PublicParamBuilder.event, date);
            // TextUtils.isEmpty is true for null and "", so in both cases lotNo is left out of the
            // JSON and not sent empty.
            if (!TextUtils.isEmpty(lotteryId)) {
                rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            }
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Same layout as getImmediateScoreDetail with requestType "technicCount". lotNo is optional in
     * the same way.
     */
    public String getTechnicCount(String action, String date, String lotteryId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType,
                    "technicCount");
            rootObject.put(PublicParamBuilder.event, date);
            if (!TextUtils.isEmpty(lotteryId)) {
                rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            }
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Same layout again with requestType "expectLineup". Only these three calls differ by
     * requestType, so adding a sibling means copying this shape.
     */
    public String getExpectLineup(String action, String date, String lotteryId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType,
                    "expectLineup");
            rootObject.put(PublicParamBuilder.event, date);
            if (!TextUtils.isEmpty(lotteryId)) {
                rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            }
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Score list from the main lottery server under issueScore. date goes under batchCode and type
     * under type.
     */
    public String getImmediateScoreList(String lotteryId, String date,
                                        String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.issueScore);
            rootObject.put(PublicParamBuilder.requestType, "immediateScore");
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.batchCode, date);
            rootObject.put(PublicParamBuilder.type, type);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * batchScore "immediateScore" request. lotteryId goes under batchCode and date under type.
     */
    public String getImmediateScoreByKind(String lotteryId, String date) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.batchScore);
            rootObject.put(PublicParamBuilder.requestType, "immediateScore");
            rootObject.put(PublicParamBuilder.batchCode, lotteryId);
            rootObject.put(PublicParamBuilder.type, date);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET to AppConfig.setUserStyleUrl with a small JSON parameter holding the user number and the
     * lotteryId under type. It does not start from the public parameters.
     */
    public String fetchPageWithUser(String lotteryId) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.setUserStyleUrl);
            JSONObject param = new JSONObject();
            String userno = preferenceHelper.getString("addInfo",
                    "userno", "");
            // If "userno" is empty, "lastuserNo" is used instead; if both are empty, userNo is
            // sent as "". For example, a logged-out user with a previous login gets the previous
            // number.
            if (TextUtils.isEmpty(userno)) {
                userno = preferenceHelper.getString("addInfo",
                        "lastuserNo", "");
            }
            param.put(PublicParamBuilder.userNo, userno);
            param.put(PublicParamBuilder.type, lotteryId);
            stringBuffer.append("?parameter=").append(param.toString());
            responseString = HttpHelper.get(stringBuffer.toString(), false, false

                    , 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Lists issues for a lottery (issueScore "issueList").
     */
    public String getIssueList(String lotteryId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.issueScore);
            rootObject.put(PublicParamBuilder.requestType, "issueList");
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Event classification request on the main lottery server.
     */
    public String getClasliByEvents(String event) {
        String responseString = "";
        // buildPublicParams runs outside the try, and only JSONException is caught. Any other
        // exception, from here or from the post, reaches the caller instead of turning into "".
        JSONObject rootObject = publicParamBuilder.getInstance()
                .buildPublicParams();
        try {
            rootObject.put(PublicParamBuilder.command, ApiActions.eventClasli);
            rootObject.put(PublicParamBuilder.requestType, "clasliByEvents");
            rootObject.put(PublicParamBuilder.event, event);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Same shape as getClasliByEvents with requestType "orderClasliByEvents", but posted to
     * lotteryServerDataUrl. The same catch rules apply.
     */
    public String getOrderClasliByEvents(String event) {
        String responseString = "";
        JSONObject rootObject = publicParamBuilder.getInstance()
                .buildPublicParams();
        try {
            rootObject.put(PublicParamBuilder.command, ApiActions.eventClasli);
            rootObject.put(PublicParamBuilder.requestType, "orderClasliByEvents");
            rootObject.put(PublicParamBuilder.event, event);
            responseString = HttpHelper.post(AppConfig.lotteryServerDataUrl,
                    rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Classification by event with a caller-chosen command, posted to the data server. lotNo is
     * added only when lotteryId is non-empty, and as in the two methods above only JSONException
     * is caught.
     */
    public String getClasliByEventsWithAction(String event, String lotteryId,
                                              String action) {
        String responseString = "";
        JSONObject rootObject = publicParamBuilder.getInstance()
                .buildPublicParams();
        try {
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, "clasliByEvents");
            rootObject.put(PublicParamBuilder.event, event);
            if (!TextUtils.isEmpty(lotteryId)) {
                rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            }
            responseString = HttpHelper.post(AppConfig.lotteryServerDataUrl,
                    rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * buyRecord detail for one id. The flag picks "goldBuyDetail" over "buyDetail".
     */
    public String getBuyDetail(String lotteryId, boolean isGoldFlag) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.buyRecord);
            if (isGoldFlag) {
                rootObject
                        .put(PublicParamBuilder.requestType, "goldBuyDetail");
            } else {
                rootObject.put(PublicParamBuilder.requestType, "buyDetail");
            }
            rootObject.put(PublicParamBuilder.idField, lotteryId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Lists activities for the stored "userno". There is no fallback to "lastuserNo" here, so a
     * logged-out user sends "".
     */
    public String getActivityList() {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.activity);
            rootObject.put(PublicParamBuilder.requestType, "activityList");
            String userno = preferenceHelper.getString("addInfo",
                    "userno", "");
            rootObject.put(PublicParamBuilder.userNo, userno);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches one activity by id from the data server.
     */
    public String getActivityById(String id) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.activity);
            rootObject.put(PublicParamBuilder.requestType, "activityById");
            rootObject.put(PublicParamBuilder.idField, id);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches the notice summary. Only command and requestType are added to the public parameters.
     */
    public String getNotice() {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.notice);
            rootObject.put(PublicParamBuilder.requestType, "notice");
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Pages through notices for a lottery on the data server.
     */
    public String getNoticeList(String lotteryId, String indexPage,
                                String maxResult) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.notice);
            rootObject.put(PublicParamBuilder.requestType, "noticeList");
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Notice detail. The id is sent under batchCode together with lotNo, so both are needed to
     * identify the entry.
     */
    public String getNoticeDetail(String lotteryId, String id) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.notice);
            rootObject.put(PublicParamBuilder.requestType, "detail");
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.batchCode, id);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Logs in with a saved user number and access token (login "loginByToken"). Unlike
     * loginByCode, it does not clear the stored token first.
     */
    public String loginByToken(String userNo, String accessToken) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.login);
            rootObject.put(PublicParamBuilder.requestType, "loginByToken");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.accessToken, accessToken);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Pages through activities of the caller's requestType on the data server.
     */
    public String getActivityByType(String indexPage, String maxResult,
                                    String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.activity);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches one activity by id with a caller-chosen requestType, the by-type counterpart of
     * getActivityById.
     */
    public String getActivityByAction(String id, String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.activity);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.idField, id);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Pages through play tips for one lottery (activity "playSkillList").
     */
    public String getPlaySkillList(String lotteryId, String indexPage,
                                   String maxResult) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.activity);
            rootObject.put(PublicParamBuilder.requestType, "playSkillList");
            rootObject.put(PublicParamBuilder.lotNo, lotteryId);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches one play tip by id.
     */
    public String getPlaySkillById(String id) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.activity);
            rootObject.put(PublicParamBuilder.requestType, "playSkillById");
            rootObject.put(PublicParamBuilder.idField, id);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Plain GET of AppConfig.styleListUrl with no parameters, using the same HttpHelper.get
     * arguments as the other style pages.
     */
    public String fetchStaticPage() {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.styleListUrl);
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,
            		20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET to userIconStyleUrl whose parameter JSON holds only the user number, chosen with the
     * same "userno" then "lastuserNo" fallback as fetchPageWithUser.
     */
    public String fetchPageOther() {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.userIconStyleUrl);
            JSONObject param = new JSONObject();
            String userno = preferenceHelper.getString("addInfo",
                    "userno", "");
            if (TextUtils.isEmpty(userno)) {
                userno = preferenceHelper.getString("addInfo",
                        "lastuserNo", "");
            }
            param.put(PublicParamBuilder.userNo, userno);
            stringBuffer.append("?parameter=").append(param.toString());
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,
            		20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET whose parameter is the full public-parameter JSON plus userNo.
     */
    public String fetchUrlByParam(String userNo) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.freeAccountUrl);
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.userNo, userNo);
            // An empty callback= is appended after the JSON, so the query always ends with
            // "&callback=".
            stringBuffer.append("?parameter=").append(rootObject.toString())
                    .append("&callback=");
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,
            		20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET to plusStatusUrl with the public parameters, platform "android" and the user number from
     * the same two-step preference fallback.
     */
    public String fetchAndroidPage() {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.plusStatusUrl);
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.platform, "android");
            String userno = preferenceHelper.getString("addInfo",
                    "userno", "");
            if (TextUtils.isEmpty(userno)) {
                userno = preferenceHelper.getString("addInfo",
                        "lastuserNo", "");
            }
            rootObject.put(PublicParamBuilder.userNo, userno);
            stringBuffer.append("?parameter=").append(rootObject.toString());
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,
            		20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Checks for a version update by posting the public parameters plus the "lastuserNo"
     * preference. It does not read "userno", so the number of the last login is sent even while
     * someone is logged in.
     */
    public String getUpdateInfo() {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            String userno = preferenceHelper.getString("addInfo",
                    "lastuserNo", "");
            rootObject.put(PublicParamBuilder.userNo, userno);
            responseString = HttpHelper.post(
                    AppConfig.versionUpdateUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Pages through bet shops, sending the stored "userno" with no fallback.
     */
    public String getBetShopList(String indexPage, String maxResult) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.betShop);
            rootObject.put(PublicParamBuilder.requestType, "betShopList");
            String userno = preferenceHelper.getString("addInfo",
                    "userno", "");
            rootObject.put(PublicParamBuilder.userNo, userno);
            rootObject.put(PublicParamBuilder.pageIndex, indexPage);
            rootObject.put(PublicParamBuilder.maxResult, maxResult);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Confirms a quick-pay transaction with the SMS code. The id identifies the pending payment
     * created earlier.
     */
    public String confirmQuickPay(String userNo, String id, String mobileCode) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.ucfQuickPay);
            rootObject.put(PublicParamBuilder.requestType,
                    "ucfQuickPayConfirm");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            // "code" and "id" are written here as literal keys, not builder constants, so renaming
            // those constants does not change this request.
            rootObject.put("code", mobileCode);
            rootObject.put("id", id);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Asks for the quick-pay SMS code again for the same pending id. It uses the same command as
     * confirmQuickPay.
     */
    public String resendQuickPayCode(String userNo, String id) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.ucfQuickPay);
            rootObject.put(PublicParamBuilder.requestType,
                    "ucfQuickPayCodeAgain");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put("id", id);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Lists banks supported by this quick-pay channel for the user.
     */
    public String getQuickPayBanks(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.ucfQuickPay);
            rootObject.put(PublicParamBuilder.requestType,
                    "ucfQuickPayBanks");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Uploads an error report. The report fields go into a fastjson object that becomes the body,
     * while the org.json public parameters with command "log" go separately through
     * HttpHelper.postWithBody.
     */
    public String uploadErrorLog(Context context, ErrorInfoCollectBean errorObject) {
        String responseString = "";
        try {
            // fastjson is used only for this body. The request header still uses org.json's
            // JSONObject, so the two objects are built and serialized independently.
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("requestHeader", errorObject.getRequestHeader());
            params.put("responseHeader", errorObject.getResponseHeader());
            params.put("url", errorObject.getUrl());
            params.put("body", errorObject.getBody());
            params.put("type", errorObject.getType());
            params.put("errorInfo", errorObject.getErrorInfo());
            // Adds the current network type from NetworkUtil and the Android release string from
            // Build.VERSION.RELEASE, so the report carries device context the bean does not hold.
            params.put("networkType", NetworkUtil.getNetworkType(context));
            params.put("system", Build.VERSION.RELEASE);
            // Must run before AppConfig.userNo is read below. Without it, a session that has not
            // filled the static field would send an empty or null user number.
            ensureUserNo();
            JSONObject rootObject = publicParamBuilder.getInstance().buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "log");
            rootObject.put(PublicParamBuilder.requestType, "upload");
            rootObject.put(PublicParamBuilder.userNo, AppConfig.userNo);
            responseString = HttpHelper.postWithBody(AppConfig.dataHeadpicUploadUrl, rootObject.toString(), params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * userRecord request with the caller's requestType. The id argument goes under
     * PublicParamBuilder.id.
     */
    public String sendRequest(String requestType, String userNo, String id) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userRecord);
            rootObject.put(PublicParamBuilder.requestType, requestType);
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.id, id);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Gold "rechargeExchange" request for a user. chargeAmt goes under its own key, and the
     * remaining arguments fill chargeType and amount.
     */
    public String rechargeExchange(String userNo, String payType,
                                   String chargeAmt, String amount) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.gold);
            rootObject.put(PublicParamBuilder.requestType, "rechargeExchange");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.chargeType, amount);
            rootObject.put(PublicParamBuilder.amount, payType);
            rootObject.put(PublicParamBuilder.chargeAmt, chargeAmt);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Withdrawal request (cash "toCash"). The bank details and amount are sent as given, and the
     * password goes through AppHelper.md5.
     */
    public String cashOut(String userNo, String typeField,
                          String bankName, String cardNo, String cashAddress, String amount,
                          String cardName, String password) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.cash);
            rootObject.put(PublicParamBuilder.requestType, "toCash");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            // typeField is left out only when it equals "" exactly. Any other value, including
            // null, reaches put.
            if (!"".equals(typeField)) {
                rootObject.put(PublicParamBuilder.typeField, typeField);
            }
            rootObject.put(PublicParamBuilder.bankName, bankName);
            rootObject.put(PublicParamBuilder.cardNo, cardNo);
            rootObject.put(PublicParamBuilder.address, cashAddress);
            rootObject.put(PublicParamBuilder.amount, amount);
            rootObject.put(PublicParamBuilder.name, cardName);
            rootObject.put(PublicParamBuilder.passwordKey,
                    AppHelper.md5(password));
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Cancels a follow-up bet series. The flag picks "goldCancelTrack" over "cancelTrack"; orderNo
     * goes under idField and traceId under orderId.
     */
    public String cancelTrack(String orderNo, String traceId, boolean isGoldFlag) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.betCase);
            if (isGoldFlag) {
                rootObject.put(PublicParamBuilder.requestType, "goldCancelTrack");
            } else {
                rootObject.put(PublicParamBuilder.requestType, "cancelTrack");
            }
            rootObject.put(PublicParamBuilder.idField, orderNo);
            rootObject.put(PublicParamBuilder.orderId, traceId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches the latest notice for one lottery from the data server.
     */
    public String getLatest(String lotNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.notice);
            rootObject.put(PublicParamBuilder.requestType, "latest");
            rootObject.put(PublicParamBuilder.lotNo, lotNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET of missing-value data from AppConfig.missValueUrl. The endpoint and parameter name
     * depend on whether key holds several keys.
     */
    public String getMissValue(String lotNo, String key) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.missValueUrl);
            // A key containing ";" counts as several keys. For example, key "a;b" gives
            // missValueUrl + "getMissValueByKeys?lotno=L&keys=a;b", while "a" gives
            // "getMissValue?lotno=L&key=a".
            if (key != null && key.contains(";")) {
                stringBuffer.append("getMissValueByKeys?lotno=");
                stringBuffer.append(lotNo);
                stringBuffer.append("&");
                stringBuffer.append("keys=");
            } else {
                stringBuffer.append("getMissValue?lotno=");
                stringBuffer.append(lotNo);
                stringBuffer.append("&");
                stringBuffer.append("key=");
            }
            // A null key skips the multi-key branch, and StringBuffer.append(null) writes the text
            // "null", so the request ends in "key=null".
            stringBuffer.append(key);

            responseString = HttpHelper.get(stringBuffer.toString(), false, false
            		, 20);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET of the latest results. For example, lotNo "L", expectCount "10" and key "k" give
     * missValueUrl + "getLatestList?lotno=L&count=10&key=k".
     */
    public String getLatestList(String lotNo, String key, String expectCount) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.missValueUrl);
            stringBuffer.append("getLatestList?lotno=");
            stringBuffer.append(lotNo);
            stringBuffer.append("&");
            stringBuffer.append("count=");
            stringBuffer.append(expectCount);
            stringBuffer.append("&");
            stringBuffer.append("key=");
            stringBuffer.append(key);
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET of race results. No separator is added between raceDataUrl and expect or between expect
     * and "raceType=", so expect has to carry whatever path and query start come before raceType.
     */
    public String getRaceResult(String expect, String type, String lotNo) {
        String responseString = "";
        try {
            StringBuffer url = new StringBuffer();
            url.append(AppConfig.raceDataUrl)
                    .append(expect)
                    .append("raceType=")
                    .append(type)
                    .append("&type=")
                    .append(lotNo);
            ensureUserNo();
            // Uses HttpHelper.fetch, not get, with the arguments false, true, 0.
            responseString = HttpHelper.fetch(url.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Data-server request with caller-chosen command and requestType. expect goes under event, and
     * lotNo is added only when it is non-empty.
     */
    public String getDataByAction(String expect, String action, String type, String lotNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.event, expect);
            if (!TextUtils.isEmpty(lotNo)) {
                rootObject.put(PublicParamBuilder.lotNo, lotNo);
            }
            responseString = HttpHelper.post(AppConfig.lotteryServerDataUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Data-server request that sends the lotNo argument under the literal key "id".
     */
    public String getById(String action, String type, String lotNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put("id", lotNo);
            responseString = HttpHelper.post(AppConfig.lotteryServerDataUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Like getById, with expect added under "flag".
     */
    public String getByIdWithFlag(String action, String type, String lotNo, String expect) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put("id", lotNo);
            rootObject.put("flag", expect);
            responseString = HttpHelper.post(AppConfig.lotteryServerDataUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Sends lotNo under the literal key "event". Unlike its neighbours it posts to
     * lotteryServerUrl, not the data server.
     */
    public String getByEvent(String action, String type, String lotNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put("event", lotNo);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Data-server request carrying cid, id and flag as literal keys, from the cid, lotNo and
     * expect arguments respectively.
     */
    public String getByCid(String action, String type, String lotNo, String cid, String expect) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put("cid", cid);
            rootObject.put("id", lotNo);
            rootObject.put("flag", expect);
            responseString = HttpHelper.post(AppConfig.lotteryServerDataUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * League or table query where every filter is optional. If all five are empty, the JSON holds
     * only the public parameters, command and requestType.
     */
    public String getFilteredList(String action, String type, String lotNo, String expect, String flag, String category, String currency) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, type);
            // Each filter is added only when non-empty, under its own literal key: lotNo as
            // leagueId, expect as seasonId, flag as type, category as kind, currency as groupName.
            if (!TextUtils.isEmpty(lotNo)) {
                rootObject.put("leagueId", lotNo);
            }
            if (!TextUtils.isEmpty(expect)) {
                rootObject.put("seasonId", expect);
            }
            if (!TextUtils.isEmpty(flag)) {
                rootObject.put("type", flag);
            }
            if (!TextUtils.isEmpty(category)) {
                rootObject.put("kind", category);
            }
            if (!TextUtils.isEmpty(currency)) {
                rootObject.put("groupName", currency);
            }
            responseString = HttpHelper.post(AppConfig.lotteryServerDataUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Sends lotNo, flag (under type) and expect (under event) without emptiness checks, so empty
     * strings are sent as present keys.
     */
    public String getSpecificData(String action, String type, String lotNo, String expect, String flag) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, action);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.lotNo, lotNo);
            rootObject.put(PublicParamBuilder.type, flag);
            rootObject.put(PublicParamBuilder.event, expect);
            responseString = HttpHelper.post(AppConfig.lotteryServerDataUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET of results by date. For example, type "T", expect "E" and currency "D" give raceDataUrl
     * + "T/result?lotNo=E&date=D".
     */
    public String getResultByDate(String expect, String currency, String type) {
        String responseString = "";
        try {
            StringBuffer result = new StringBuffer();
            result.append(AppConfig.raceDataUrl)
                    .append(type)
                    .append("/result?")
                    .append("lotNo=")
                    .append(expect)
                    .append("&date=")
                    .append(currency);
            ensureUserNo();
            responseString = HttpHelper.get(result.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET raceDataUrl + "jczq/query?matchNum=" + matchNum. It calls ensureUserNo first, like the
     * other race-data requests.
     */
    public String queryJczq(String matchNum) {
        String responseString = "";
        try {
            StringBuffer result = new StringBuffer();
            result.append(AppConfig.raceDataUrl)
                    .append("jczq")
                    .append("/query?")
                    .append("matchNum=")
                    .append(matchNum);
            ensureUserNo();
            responseString = HttpHelper.get(result.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Builds the same path as getResultByDate with phase= in place of date=, for example
     * raceDataUrl + "T/result?lotNo=E&phase=P".
     */
    public String getResultByPhase(String expect, String type, String lotNo) {
        String responseString = "";
        try {
            StringBuffer result = new StringBuffer();
            result.append(AppConfig.raceDataUrl)
                    .append(type).append("/result?")
                    .append("lotNo=")
                    .append(expect)
                    .append("&phase=")
                    .append(lotNo);
            ensureUserNo();
            responseString = HttpHelper.get(result.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Gold "mySsq" query for the user.
     */
    public String getMySsq(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.gold);
            rootObject.put(PublicParamBuilder.requestType, "mySsq");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Gold "mySsqReactivation" request for one lotNo with type fixed at "1".
     */
    public String reactivateMySsq(String userNo, String lotNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.gold);
            rootObject.put(PublicParamBuilder.requestType, "mySsqReactivation");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.type, "1");
            rootObject.put(PublicParamBuilder.lotNo, lotNo);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * lotteryIssue "zuCai" request for the given lottery type.
     */
    public String getZuCai(String lotteryType) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.lotteryIssue);
            rootObject.put(PublicParamBuilder.requestType, "zuCai");
            rootObject.put(PublicParamBuilder.lotNo, lotteryType);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET raceDataUrl + "zc/against?lotNo=" + phase + "&phase=" + lotNo, for example phase "X" and
     * lotNo "Y" give "...zc/against?lotNo=X&phase=Y".
     */
    public String getZcAgainst(String phase, String lotNo) {
        String responseString = "";
        try {
            StringBuffer result = new StringBuffer();
            result.append(AppConfig.raceDataUrl)
                    .append("zc")
                    .append("/against?")
                    .append("lotNo=")
                    .append(phase)
                    .append("&phase=")
                    .append(lotNo);
            ensureUserNo();
            responseString = HttpHelper.get(result.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * lotteryIssue request with caller requestType and lotNo. It produces the same JSON as
     * requestMethod when given the same values.
     */
    public String getByAction(String type, String lotNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.lotteryIssue);
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.lotNo, lotNo);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET raceDataUrl + "bjdc/against?lotNo=" + phase + "&phase=" + lotNo, the same query shape as
     * getZcAgainst under the bjdc path.
     */
    public String getBjdcAgainst(String phase, String lotNo, String expect,
                                 String args) {
        String responseString = "";
        try {
            StringBuffer result = new StringBuffer();
            result.append(AppConfig.raceDataUrl)
                    .append("bjdc")
                    .append("/against?")
                    .append("lotNo=")
                    .append(phase)
                    .append("&phase=")
                    .append(lotNo);
            ensureUserNo();
            responseString = HttpHelper.get(result.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET raceDataUrl + "gyj/against?lotNo=" + lotNo + "&phase=" + expect.
     */
    public String getGyjAgainst(String lotNo, String expect) {
        String responseString = "";
        try {
            StringBuffer result = new StringBuffer();
            result.append(AppConfig.raceDataUrl)
                    .append("gyj")
                    .append("/against?")
                    .append("lotNo=")
                    .append(lotNo)
                    .append("&phase=")
                    .append(expect);
            ensureUserNo();
            responseString = HttpHelper.get(result.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Layout request on the data center. The action argument is sent under the sign key, with
     * command layout and requestType "layout".
     */
    public String getLayout(String action) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.layout);
            rootObject.put(PublicParamBuilder.sign, action);
            rootObject.put(PublicParamBuilder.requestType, "layout");
            responseString = HttpHelper.post(AppConfig.dataCenterUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET of marketing messages. The query is built from the caller's type plus the static
     * AppConfig.appVersion, platformName and productName, so those fields must be set before this
     * call to be sent with values.
     */
    public String getMarketingInfo(String type) {
        String responseString = "";
        try {
            StringBuffer result = new StringBuffer();
            result.append(AppConfig.marketingMessageUrl)
                    .append("?type=")
                    .append(type)
                    .append("&version=")
                    .append(AppConfig.appVersion)
                    .append("&platform=")
                    .append(AppConfig.platformName)
                    .append("&productName=")
                    .append(AppConfig.productName);
            responseString = HttpHelper.get(result.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Sends the merge "merge" request for one user number.
     */
    public String mergeAccount(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.merge);
            rootObject.put(PublicParamBuilder.requestType, "merge");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Data-center lookup of one configured value, with the key sent under idField.
     */
    public String getValueById(String key) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.dataCenter);
            rootObject.put(PublicParamBuilder.requestType, "valueById");
            rootObject.put(PublicParamBuilder.idField, key);
            responseString = HttpHelper.post(AppConfig.dataCenterUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * accountStatus "staticStatus" query for a user with state fixed at "0".
     */
    public String getStaticStatus(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountStatus);
            rootObject.put(PublicParamBuilder.requestType, "staticStatus");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.state, "0");
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * accountStatus "close" request for the given user number.
     */
    public String closeAccount(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.accountStatus);
            rootObject.put(PublicParamBuilder.requestType, "close");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * prizeAdd "userCenter" query for a user. It posts to the main lottery server, not the data
     * center.
     */
    public String getPrizeUserCenter(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "prizeAdd");
            rootObject.put(PublicParamBuilder.requestType, "userCenter");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * prizeAdd "add" request. amt and efficacy go under the literal keys "amt" and "amount".
     */
    public String addPrize(String userNo, String amt, String efficacy) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "prizeAdd");
            rootObject.put(PublicParamBuilder.requestType, "add");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put("amt", amt);
            rootObject.put("amount", efficacy);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Pages through prize details. Paging uses the literal keys "pageIndex" and "maxResult" rather
     * than the builder constants.
     */
    public String getPrizeDetail(String userNo, String indexpage, String pagesize) {
        String responseString = "";
        try {

            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "prizeAdd");
            rootObject.put(PublicParamBuilder.requestType, "detail");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put("pageIndex", indexpage);
            rootObject.put("maxResult", pagesize);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET to accountParamUrl with the public parameters, userNo and lotType encoded as one JSON
     * parameter, using the arguments false, true, 5.
     */
    public String fetchWithParameter(String userNo, String lotteryId) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.accountParamUrl).append("?parameter=");
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.lotType, lotteryId);

            stringBuffer.append(rootObject.toString());
            responseString = HttpHelper.get(stringBuffer.toString(), false, true, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Settings request on the data center with the caller's requestType. The user number comes
     * from "lastuserNo", so it is sent even after logout.
     */
    public String getSecurityInfo(String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.settings);
            rootObject.put(PublicParamBuilder.requestType, type);
            String userName = preferenceHelper.getString("addInfo",
                    "lastuserNo", "");
            rootObject.put(PublicParamBuilder.userNo, userName);
            responseString = HttpHelper.post(
                    AppConfig.dataCenterUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Settings request like getSecurityInfo but without any user number.
     */
    public String getActionData(String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.settings);
            rootObject.put(PublicParamBuilder.requestType, type);
            responseString = HttpHelper.post(
                    AppConfig.dataCenterUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET featsRankUrl + "query?userno=" + userNo.
     */
    public String queryByUser(String userNo) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.featsRankUrl)
                    .append("query?")
                    .append("userno=")
                    .append(userNo);
            responseString = HttpHelper.get(stringBuffer.toString(), false, true, 0);
        } catch (Exception e) {
            // printStackTrace is itself wrapped in a try, so nothing thrown while handling the
            // first exception leaves this method, and the result stays "".
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return responseString;
    }

    /**
     * GET featsRankUrl + "lotnoRank?lotno=" + lotNo.
     */
    public String getLotnoRank(String lotNo) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.featsRankUrl)
                    .append("lotnoRank?")
                    .append("lotno=")
                    .append(lotNo);
            responseString = HttpHelper.get(stringBuffer.toString(), false, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Fetches push settings for a user from the data server.
     */
    public String getPush(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "push");
            rootObject.put(PublicParamBuilder.requestType, "get");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Sends a push "changeBatch" request. The nickname argument goes under the literal key "info".
     */
    public String changePushBatch(String userNo, String nickname) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "push");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.requestType, "changeBatch");
            rootObject.put("info", nickname);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Data-center valueById lookup with the id fixed at "hotLine", the same command and
     * requestType shape that getValueById uses with a caller id.
     */
    public String getHotLine() {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "config");
            rootObject.put(PublicParamBuilder.requestType, "valueById");
            rootObject.put("id", "hotLine");
            responseString = HttpHelper.post(
                    AppConfig.dataCenterUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET of full live text for one xid. No "?" is added after liveTextTotalUrl, so that base has
     * to end where "xid=" can follow.
     */
    public String fetchXid(String xid) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.liveTextTotalUrl)
                    .append("xid=")
                    .append(xid);
            responseString = HttpHelper.get(stringBuffer.toString(), false, true, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Incremental live text: the same base rule as fetchXid, with ts added as "&ts=" + ts.
     */
    public String fetchXidWithTs(String xid, String ts) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.liveTextIncrementalUrl)
                    .append("xid=")
                    .append(xid)
                    .append("&ts=")
                    .append(ts);
            responseString = HttpHelper.get(stringBuffer.toString(), false, true, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Request under the "password" command with the caller's requestType. freeAmt is sent under
     * passwordKey as given, without AppHelper.md5, and lottery under "amount".
     */
    public String checkPasswordAmount(String userNo, String lottery, String 
    		freeAmt, String type) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "password");
            rootObject.put(PublicParamBuilder.requestType, type);
            rootObject.put(PublicParamBuilder.userNo, userNo);
            rootObject.put(PublicParamBuilder.passwordKey, freeAmt);
            rootObject.put("amount", lottery);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * "password" command with requestType "freePwdAmt2" for one user.
     */
    public String getFreePwdAmount(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "password");
            rootObject.put(PublicParamBuilder.requestType, "freePwdAmt2");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Lists alert messages for the user from the data server.
     */
    public String getAlertMsgList(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "message");
            rootObject.put(PublicParamBuilder.requestType, "alertMsgList");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Marks one alert message read. The user number is read from the "userno" preference, not
     * passed in, so it follows whoever is stored at call time.
     */
    public String markAlertMsgRead(String msgId) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "message");
            rootObject.put(PublicParamBuilder.requestType, "updateAlertMsg2Read");
            String userName = preferenceHelper.getString("addInfo", "userno", "");
            rootObject.put(PublicParamBuilder.userNo, userName);
            rootObject.put("id", msgId);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Data-center config "customPhone" request for the user.
     */
    public String getCustomPhone(String userNo) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, "config");
            rootObject.put(PublicParamBuilder.requestType, "customPhone");
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.dataCenterUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    // Falls back to the stored user number when none is cached yet.
    private void ensureUserNo() {
        // The try keeps a failure here, such as a null preferenceHelper, from aborting the
        // caller's request. The trace is printed and the request still runs.
        try {
            // TextUtils.isEmpty is true for null and "", so both an unset and a cleared value are
            // refilled. If the preference is also empty, "" is stored and the next call tries
            // again.
            if (TextUtils.isEmpty(AppConfig.userNo)) {
                AppConfig.userNo = preferenceHelper.getString("addInfo", "userno", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it cannot reach the injected publicParamBuilder. It uses
     * PublicParamBuilder.buildPublicParamsFromPrefs(context) to build the header and can be called
     * without an ApiClient instance.
     */
    public static String uploadPushLog(Context context, String userNo, String content, String event) {
        String responseString = "";
        try {
            // The context is the only input the header comes from here. Every other field is put
            // below, with event under type and content under content.
            JSONObject rootObject = PublicParamBuilder.buildPublicParamsFromPrefs(context);
            rootObject.put(PublicParamBuilder.command, "push");
            rootObject.put(PublicParamBuilder.requestType, "log");
            rootObject.put(PublicParamBuilder.type, event);
            rootObject.put(PublicParamBuilder.content, content);
            rootObject.put(PublicParamBuilder.userNo, userNo);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerDataUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET jcDataUrl + "/clasli?lottid=" + lottId + "&event=" + expect. For example, lottId "A" and
     * expect "B" give ".../clasli?lottid=A&event=B".
     */
    public String getClasli(String lottId, String expect) {
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.jcDataUrl + "/clasli?")
                    .append("lottid=" + lottId).append("&")
                    .append("event=" + expect);
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;

    }

    /**
     * Same query as getClasli against the "/scoreLive" path.
     */
    public String getScoreLive(String lottId, String expect) {
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.jcDataUrl + "/scoreLive?")
                    .append("lottid=" + lottId).append("&")
                    .append("event=" + expect);
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Same query as getClasli against the "/league" path.
     */
    public String getLeague(String lottId, String expect) {
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.jcDataUrl + "/league?")
                    .append("lottid=" + lottId).append("&")
                    .append("event=" + expect);
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Same query as getClasli against the "/odds" path.
     */
    public String getOdds(String lottId, String expect) {
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.jcDataUrl + "/odds?")
                    .append("lottid=" + lottId).append("&")
                    .append("event=" + expect);
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Same query as getClasli against the "/handicap" path.
     */
    public String getHandicap(String lottId, String expect) {
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.jcDataUrl + "/handicap?")
                    .append("lottid=" + lottId).append("&")
                    .append("event=" + expect);
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Same query as getClasli against the "/betfair" path.
     */
    public String getBetfair(String lottId, String expect) {
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.jcDataUrl + "/betfair?")
                    .append("lottid=" + lottId).append("&")
                    .append("event=" + expect);
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * @param category "0" odds, "1" handicap, "2" size detail
     */
    public String getOddsDetail(String lottId, String expect, String type,
                                String client, String category) {
        // Builds one of three detail URLs and sends a GET with lottid, event, type and cid. The
        // cid value comes from the client argument.
        String responseString = "";
        JSONObject obj = new JSONObject();
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // Only "0", "1" and "2" add a base and path. For example, "1" gives jcDataUrl +
            // "/handicapDetail?lottid=...". Any other category, including null, appends nothing,
            // so the URL starts directly with "lottid=".
            if ("0".equals(category)) {
                stringBuffer.append(AppConfig.jcDataUrl + "/oddsDetail?");
            } else if ("1".equals(category)) {
                stringBuffer.append(AppConfig.jcDataUrl + "/handicapDetail?");
            } else if ("2".equals(category)) {
                stringBuffer.append(AppConfig.jcDataUrl + "/sizeDetail?");
            }
            // The four parameters are added the same way for every category, so only the path
            // changes between odds, handicap and size detail.
            stringBuffer.append("lottid=" + lottId).append("&")
                    .append("event=" + expect).append("&")
                    .append("type=" + type).append("&")
                    .append("cid=" + client);
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET basketballLqUrl + "getAnalysis?matchId=" + type. No separator is inserted after the
     * base, so it must carry one. The URL is logged through AppHelper.logError before the request.
     */
    public String getAnalysis(String type) {
        String responseString = "";

        try {
            StringBuffer url = new StringBuffer();
            url.append(AppConfig.basketballLqUrl);
            url.append("getAnalysis");
            url.append("?matchId=");
            url.append(type);
            AppHelper.logError("TAG", url.toString());
            responseString = HttpHelper.get(url.toString(), false, false, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET basketballLqUrl + "getStandings?matchId=" + type, logged first, with 0 as the last
     * HttpHelper.get argument where getAnalysis passes 5.
     */
    public String getStandings(String type) {
        String responseString = "";

        try {
            StringBuffer url = new StringBuffer();
            url.append(AppConfig.basketballLqUrl);
            url.append("getStandings");
            url.append("?matchId=");
            url.append(type);
            AppHelper.logError("tag", "url" + url);
            responseString = HttpHelper.get(url.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET appServiceUrl followed by the fixed path "/getSyetemParameter", with no query
     * parameters.
     */
    public String getSystemParameter() {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.appServiceUrl);
            stringBuffer.append("/getSyetemParameter");
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET basketballLqUrl + "getRankingList?matchId=" + type, logged first.
     */
    public String getRankingList(String type) {
        String responseString = "";

        try {
            StringBuffer url = new StringBuffer();
            url.append(AppConfig.basketballLqUrl);
            url.append("getRankingList");
            url.append("?matchId=");
            url.append(type);
            AppHelper.logError("tag", "url" + url);
            responseString = HttpHelper.get(url.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET basketballLqUrl + "getOddsStartEnd?matchId=" + type.
     */
    public String getOddsStartEnd(String type) {
        String responseString = "";

        try {
            StringBuffer url = new StringBuffer();
            url.append(AppConfig.basketballLqUrl);
            url.append("getOddsStartEnd");
            url.append("?matchId=");
            url.append(type);
            AppHelper.logError("tag", "url" + url);
            responseString = HttpHelper.get(url.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET basketballLqUrl + "getdxStartEnd?matchId=" + type. The lower-case "dx" is sent exactly
     * as written.
     */
    public String getDxStartEnd(String type) {
        String responseString = "";

        try {
            StringBuffer url = new StringBuffer();
            url.append(AppConfig.basketballLqUrl);
            url.append("getdxStartEnd");
            url.append("?matchId=");
            url.append(type);
            AppHelper.logError("tag", "url" + url);
            responseString = HttpHelper.get(url.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET basketballLqUrl + "getRfStartEnd?matchId=" + type.
     */
    public String getRfStartEnd(String type) {
        String responseString = "";

        try {
            StringBuffer url = new StringBuffer();
            url.append(AppConfig.basketballLqUrl);
            url.append("getRfStartEnd");
            url.append("?matchId=");
            url.append(type);
            AppHelper.logError("tag", "url" + url);
            responseString = HttpHelper.get(url.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Checks whether an alias is available. The alias is sent under the userNo key with
     * requestType "checkAlias".
     */
    public String checkAlias(String alias) {
        String response = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.userInfo);
            rootObject.put(PublicParamBuilder.requestType, "checkAlias");
            rootObject.put(PublicParamBuilder.userNo, alias);
            response = HttpHelper.post(AppConfig.lotteryServerUrl,
                                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * GET to bdApiCommonUrl with a parameter JSON holding only the query under command and the
     * user number.
     */
    public String postQuery(String query, String userNo) {
        String responseString = "";
        try {

            // A new JSONObject is used here instead of the public parameters, so none of the
            // shared header fields are sent.
            JSONObject rootObject0 = new JSONObject();
            rootObject0.put(PublicParamBuilder.command, query);
            rootObject0.put(PublicParamBuilder.userNo, userNo);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.bdApiCommonUrl);
            stringBuffer.append("?parameter=");
            stringBuffer.append(rootObject0);
            AppHelper.logError("tag", "url" + stringBuffer);
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET basketballLqUrl + category + "?matchId=" + lotNo + "&bid=" + expect. For example,
     * category "c", lotNo "M" and expect "B" give "...c?matchId=M&bid=B".
     */
    public String getBidMatch(String expect, String lotNo, String category) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.basketballLqUrl);
            stringBuffer.append(category);
            stringBuffer.append("?matchId=");
            stringBuffer.append(lotNo + "&bid=");
            stringBuffer.append(expect);
            AppHelper.logError("tag", "url" + stringBuffer);
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Requests a validation code with only register and "validateCode" on top of the public
     * parameters.
     */
    public String getValidateCode() {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.register);
            rootObject.put(PublicParamBuilder.requestType, "validateCode");
            responseString = HttpHelper.post(AppConfig.lotteryServerUrl,
                    rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET playInstructionUrl with userNo appended directly, so the base must end where the value
     * belongs.
     */
    public String fetchPage(String userNo) {
        String responseString = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.playInstructionUrl);
            stringBuffer.append(userNo);
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET of news category order. Its own parameter JSON holds version, user number, imei,
     * channel, productName and platform, taken from AppConfig statics and the context.
     */
    public String getNewsCategories(String userNo, Context context) {
        String responseString = "";
        JSONObject jsonParamObject = new JSONObject();
        // Runs before the try, so an exception from getChannelCode reaches the caller instead of
        // producing "".
        int channelCode = PublicParamBuilder.getChannelCode(context);
        try {
            jsonParamObject.put("version", AppConfig.appVersion);
            jsonParamObject.put("userNo", userNo);
            jsonParamObject.put("imei", AppConfig.imei);
            jsonParamObject.put("channel", String.valueOf(channelCode));
            jsonParamObject.put("productName", AppConfig.productName);
            jsonParamObject.put("platform", AppConfig.platformName);

            StringBuffer stringBuffer = new StringBuffer();
            // "parameter=" is appended with no "?" before it, so footballCategorySortUrl has to
            // end with "?" or "&".
            stringBuffer.append(AppConfig.footballCategorySortUrl).append("parameter=")
                    .append(jsonParamObject.toString());
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * GET that saves the category order. jsonData is put as a string value, so org.json quotes and
     * escapes it inside the outer parameter JSON and does not nest it as an object.
     */
    public String uploadData(String jsonData, String userNo, Context context) {
        String responseString = "";
        JSONObject jsonParamObject = new JSONObject();
        int channelCode = PublicParamBuilder.getChannelCode(context);
        try {
            jsonParamObject.put("userNo", userNo);
            jsonParamObject.put("imei", AppConfig.imei);
            jsonParamObject.put("channel", String.valueOf(channelCode));
            jsonParamObject.put("productName", AppConfig.productName);
            jsonParamObject.put("data", jsonData);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(AppConfig.footballSaveSortUrl).append("parameter=")
                    .append(jsonParamObject.toString());
            ensureUserNo();
            responseString = HttpHelper.get(stringBuffer.toString(), false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Deletes one order (betOrder "deleteOrder"). The id goes under orderId, not idField, matching
     * getOrderByCode.
     */
    public String deleteOrder(String userNo, String id) {
        String responseString = "";
        try {
            JSONObject rootObject = publicParamBuilder.getInstance()
                    .buildPublicParams();
            rootObject.put(PublicParamBuilder.command, ApiActions.betOrder);
            rootObject.put(PublicParamBuilder.requestType, "deleteOrder");
            rootObject.put(
                    PublicParamBuilder.userNo, userNo);
            rootObject.put(
                    PublicParamBuilder.orderId, id);
            responseString = HttpHelper.post(
                    AppConfig.lotteryServerUrl, rootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }
}
