/*
 * Registers a new account from a phone number, an SMS verify code and a password. Requesting a
 * code runs SendVerifyCodeTask; when that succeeds, CountdownService runs a 60-second countdown
 * whose results come back through onResult and are posted to handler. Submitting runs
 * RegisterTask; on success it stores the user, the access token and the login preferences, starts
 * FreeSettingsTask when the user has a number, and finishes the pending activities. The fields
 * phoneNumber, verifyCode, password and progressDialog are set on the UI thread before a task
 * starts, and the task's background and post-execute steps read them. Marketing content for this
 * screen is requested on create and routed back by tag.
 */
package com.renvato.activity.login;

import util.UserUtils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import handler.QmcCallback;
import handler.QmcEventHandler;
import preference.PreferenceHelper;
import app.callback.ErrorCallback;
import app.callback.IdMessageCallback;
import app.callback.MarketCallback;
import app.config.AppConfig;
import app.protocol.ApiClient;
import app.util.AppHelper;
import app.util.JsonUtil;
import util.ToastHelper;
import util.ValidateUtil;
import com.renvato.activity.QmcBaseActivity;
import com.renvato.application.ActivityStackManager;
import com.renvato.controller.service.CountdownService;
import com.renvato.controller.service.MarketService;
import com.renvato.live.R;
import com.renvato.model.BaseBean;
import com.renvato.model.MarketBean;
import com.renvato.model.ReturnBean;
import com.renvato.model.UserBean;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import roboguice.inject.InjectView;

public class RegisterActivityPhoneNumber extends QmcBaseActivity implements QmcCallback, IdMessageCallback, ErrorCallback, MarketCallback, View.OnClickListener {
    @InjectView(R.id.editPhone)
    EditText phoneEditText;
    @InjectView(R.id.btnNext)
    private TextView nextButton;
    @InjectView(R.id.btnYanZhengMa)
    TextView verifyCodeButton;
    @InjectView(R.id.countdownLayout)
    LinearLayout countdownLayout;
    @InjectView(R.id.textCountDown)
    TextView countdownText;
    @InjectView(R.id.editVerifyCode)
    private EditText verifyCodeEditText;
    @InjectView(R.id.textResend)
    private TextView resendText;
    @InjectView(R.id.marketTextMid)
    private TextView marketTextMid;
    @InjectView(R.id.marketImageMid)
    private ImageView marketImageMid;
    @InjectView(R.id.marketTextbottom)
    private TextView marketTextBottom;
    @InjectView(R.id.marketImagebottom)
    private ImageView marketImageBottom;
    @InjectView(R.id.btn_back)
    private Button backButton;
    @InjectView(R.id.userNameRegister)
    private TextView userNameRegisterView;
    @InjectView(R.id.text_tip_r)
    private TextView tipTextRegister;
    @InjectView(R.id.imgClearUsername)
    ImageView clearUsernameButton;
    @Inject
    private Context context;
    @Inject
    private MarketService marketingService;
    @Inject
    private ActivityStackManager qmcActivityManager;
    /**
     * Passed to loadMarketList and compared in onMarketListLoaded, so only lists requested under
     * this tag are shown here.
     */
    private String marketingTag = "RegisterActivityPhoneNumber";
    protected QmcEventHandler eventHandler = new QmcEventHandler(this);
    @Inject
    private CountdownService commonService;
    /**
     * Passed to startCountdown and checked in onResult; callbacks carrying any other tag are
     * ignored.
     */
    private String countdownTag = "BindPhoneVerifyCodeActivity";
    @Inject
    private ApiClient httpCommonInterfance;
    @InjectView(R.id.editPwd)
    EditText passwordEditText;
    /**
     * Refreshed by every validatePhoneNumber call and read by both SendVerifyCodeTask and
     * RegisterTask, so validation must run before either task starts.
     */
    private String phoneNumber = "";
    private String verifyCode;
    private String password = "";
    @InjectView(R.id.showPwdBtn)
    private ImageView showPasswordButton;
    @Inject
    private PreferenceHelper shelw;
    /**
     * True means the password is masked and the next toggle reveals it; the first tap switches to
     * plain text.
     */
    private boolean passwordVisible = true;
    @InjectView(R.id.imgClearPassword)
    ImageView clearPasswordButton;
    @Inject
    private UserBean userBean;
    @Inject
    private UserUtils userUtils;
    /**
     * The what codes onResult posts to handler: a countdown value of -1 becomes MSG_CODE_FAILED,
     * and any other value becomes MSG_CODE_SENT.
     */
    private static final int MSG_CODE_SENT = 2;
    private static final int MSG_CODE_FAILED = 1;
    private Handler handler = new PhoneRegisterCountdownHandler(this);
    /**
     * A single field shared by the code and register tasks; each task's result handler dismisses
     * whatever dialog it holds at that moment.
     */
    private ProgressDialog progressDialog;
    @Inject
    private AppHelper publicMethod;
    @InjectView(R.id.tipsText)
    TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during layout, listener or marketing setup is printed and swallowed, so
        // the screen can stay open with only part of its setup done.
        try {
            setContentView(R.layout.login_register_phonenumber);
            initViews();
            // The activity is listed for batch finishing, which RegisterTask triggers through
            // finishPendingActivities after a successful registration.
            qmcActivityManager.addActivityToFinish(this);
            qmcActivityManager.addActivity(this);
            initMarketing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMarketing() {
        marketingService.addItem(this);
        marketingService.setCallback(this);
        marketingService.loadMarketList(marketingTag, "7");
    }

    private void initViews() {
        bindListeners();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        countdownLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        userNameRegisterView.setOnClickListener(this);
        clearUsernameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        tipTextRegister.setOnClickListener(this);
        phoneEditText.addTextChangedListener(new PhoneRegisterPhoneTextWatcher(this));
        passwordEditText.addTextChangedListener(new PhoneRegisterPasswordTextWatcher(this));
        phoneEditText.setOnFocusChangeListener(new PhoneRegisterPhoneFocusListener(this));
        passwordEditText.setOnFocusChangeListener(new PhoneRegisterPasswordFocusListener(this));
        verifyCodeEditText.setOnFocusChangeListener(new PhoneRegisterFocusResetListener(this));
    }

    /**
     * Checks stop at the first failure, in this order: phone format, empty password, password
     * length of 6 to 16, empty code. Only that first failure's message is put in tipsText. The
     * request is sent only when every check passes.
     */
    public void submitRegister() {
        verifyCode = verifyCodeEditText.getText().toString();
        password = passwordEditText.getText().toString();

        if (!validatePhoneNumber()) {
            showTip(getResources().getString(R.string.phone_number_invalid_warning));
        } else if (TextUtils.isEmpty(password)) {
            showTip(getResources().getString(R.string.register_password_isempty_warning));
        } else if (!ValidateUtil.checkLength(password, 6, 16)) {
            showTip(getResources().getString(R.string.password_mix_invalid_warning));
        } else if (verifyCode == null || "".equals(verifyCode)) {
            showTip(getResources().getString(R.string.null_vetify_code));
        } else {
            // The dialog is shown before the task starts and is dismissed in handleRegisterResult,
            // on both success and failure.
            progressDialog = publicMethod.showLoadingDialog(context);
            new RegisterTask().execute("");
        }
    }

    private void showTip(String tip) {
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(tip);
    }

    /**
     * Has a side effect: it copies the current text into phoneNumber, which the background tasks
     * send.
     */
    private boolean validatePhoneNumber() {
        phoneNumber = phoneEditText.getText().toString();
        return ValidateUtil.isValidPhone(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The code button and the countdown layout both request a code; the layout is made
        // unclickable while a request is in flight.
        case R.id.btnYanZhengMa:
            requestVerifyCode();
            break;
        case R.id.countdownLayout:
            requestVerifyCode();
            break;
        case R.id.showPwdBtn:
            togglePasswordVisibility();
            break;
        case R.id.btnNext:
            submitRegister();
            break;
        case R.id.btn_back:
            finish();
            break;
        case R.id.imgClearUsername:
            phoneEditText.setText("");
            break;
        case R.id.imgClearPassword:
            passwordEditText.setText("");
            break;
        case R.id.text_tip_r:
            showServiceClause();
            break;
        case R.id.userNameRegister:
            openRegisterActivity();
            break;
        default:
            break;
        }
    }

    private void showServiceClause() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog body is the clause view built by createServiceClauseView, which shows a
        // bundled HTML page.
        builder.setTitle("用户服务协议").setView(createServiceClauseView()).setPositiveButton("取消", new PhoneRegisterClauseCancelListener(this)).setNegativeButton("确定", new PhoneRegisterClauseConfirmListener(this)).create().show();
    }

    public View createServiceClauseView() {
        View view = LayoutInflater.from(this).inflate(R.layout.login_register_service_clause, null);
        WebView webView = (WebView) view.findViewById(R.id.serviceClauseWebView);
        // Loads the agreement from the app's assets folder, so showing it needs no network.
        webView.loadUrl("file:///android_asset/" + "user_service_protocol.html");
        return view;
    }

    private void togglePasswordVisibility() {
        if (passwordVisible) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setBackgroundResource(R.drawable.pass_word_visible);
            passwordVisible = false;
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setBackgroundResource(R.drawable.pass_word_unvisible);
            passwordVisible = true;
        }
        // Changing the transformation method can move the caret, so it is put back after the last
        // character.
        Editable text = passwordEditText.getText();
        Selection.setSelection(text, text.length());
    }

    /**
     * Switches to the other registration screen and closes this one, so the back key does not
     * return here.
     */
    private void openRegisterActivity() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    /**
     * The value travels to handler inside a Message instead of updating views here. For example,
     * msg -1 arrives with what set to MSG_CODE_FAILED, and msg 42 arrives with MSG_CODE_SENT and
     * obj 42.
     */
    @Override
    public void onResult(long msg, String tag) {
        if (countdownTag.equals(tag)) {
            Message message = handler.obtainMessage();
            message.obj = msg;
            if (msg == -1) {
                message.what = MSG_CODE_FAILED;
            } else {
                message.what = MSG_CODE_SENT;
            }
            message.sendToTarget();
        }
    }

    /**
     * An invalid number only shows a tip and leaves the layout clickable. A valid one disables the
     * layout until SendVerifyCodeTask reports back, and the task enables it again only on failure.
     */
    private void requestVerifyCode() {
        if (!validatePhoneNumber()) {
            showTip(context.getResources().getString(R.string.phone_number_invalid_warning));
        } else {
            countdownLayout.setClickable(false);
            progressDialog = publicMethod.showLoadingDialog(context);
            new SendVerifyCodeTask().execute("");
        }
    }

    @Override
    public void errorCallBack(String errorSource, String errorCode, String message, String type) {
    }

    @Override
    public void onMarketListLoaded(List<MarketBean> list, String tag) {
        // Other screens may share the marketing service, so only results tagged for this screen
        // are shown.
        if (marketingTag.equals(tag)) {
            eventHandler.showMarketList(list, "", "list");
        }
    }

    @Override
    public void onMarketResult(ReturnBean result, String flag) {
    }

    @Override
    public void errorCode_SUCCESS(BaseBean result, String flag) {
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> list, String message) {
        // The raw cast lets the BaseBean list pass as MarketBean; a non-MarketBean element would
        // fail inside the loop and be caught there.
        showMarketBanners((List) list);
    }

    @Override
    public void errorCode_ERROR(String msg) {
    }

    /**
     * A bean's position picks the slot: "1" is the middle views and "2" the bottom views. Its type
     * picks the view: "0" sets the text view from HTML content, and "1" loads the URL into the
     * image view if the URL is not empty. For example, a bean with position "2", type "1" and a
     * URL shows and fills marketImageBottom. A later bean for the same slot replaces an earlier
     * one, and a null list does nothing.
     */
    public void showMarketBanners(List<MarketBean> banners) {
        if (banners != null) {
            try {
                for (MarketBean bean : banners) {
                    if (bean != null) {
                        if ("1".equals(bean.getPosition())) {
                            if ("0".equals(bean.getType())) {
                                marketTextMid.setVisibility(View.VISIBLE);
                                marketTextMid.setText(Html.fromHtml(bean.getContent()));
                            } else if ("1".equals(bean.getType())) {
                                if (!TextUtils.isEmpty(bean.getUrl())) {
                                    marketImageMid.setVisibility(View.VISIBLE);
                                    Picasso.with(this).load(bean.getUrl()).into(marketImageMid);
                                }
                            }
                        } else if ("2".equals(bean.getPosition())) {
                            if ("0".equals(bean.getType())) {
                                marketTextBottom.setVisibility(View.VISIBLE);
                                marketTextBottom.setText(Html.fromHtml(bean.getContent()));
                            } else if ("1".equals(bean.getType())) {
                                if (!TextUtils.isEmpty(bean.getUrl())) {
                                    marketImageBottom.setVisibility(View.VISIBLE);
                                    Picasso.with(this).load(bean.getUrl()).into(marketImageBottom);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 clears the entered verify code
        if (resultCode == 101) {
            verifyCodeEditText.setText("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is taken off the manager's activity list when it is destroyed.
        qmcActivityManager.removeActivity(this);
    }

    /**
     * The "" passed to execute is never read; the request uses the fields set by submitRegister.
     */
    class RegisterTask extends AsyncTask<String, Object, Object> {
        @Override
        protected Object doInBackground(String... params) {
            return submitRegisterRequest(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleRegisterResult((ReturnBean) result);
        }

        protected ReturnBean submitRegisterRequest(String... params) {
            String result = httpCommonInterfance.bindNewPhone(phoneNumber, verifyCode, password);
            // A null or empty response becomes a blank ReturnBean, which handleRegisterResult
            // treats like any other result.
            if (result != null && !"".equals(result)) {
                return JsonUtil.fromJson(result, ReturnBean.class);
            } else {
                return new ReturnBean();
            }
        }

        protected void handleRegisterResult(ReturnBean result) {
            // On "0000" the result JSON becomes the user. The user gets the entered phone and
            // password, and its token becomes the global access token. Preferences turn
            // remember-password off, turn auto-login on and store the phone as the account, and
            // then the user is saved.
            if ("0000".equals(result.getErrorCode())) {
                userBean = JsonUtil.fromJson(result.getResult(), UserBean.class);
                userBean.setUserName(phoneNumber);
                userBean.setPassword(password);
                AppConfig.accessToken = userBean.getAccessToken();
                shelw.putValue("addInfo", "rememberPassword", false);
                shelw.putValue("addInfo", "auto_login", true);
                shelw.putValue("addInfo", "Account", phoneNumber);
                userUtils.saveUser(userBean);
                // Free-password settings are fetched only when the server returned a user number.
                if (!TextUtils.isEmpty(userBean.getUserno())) {
                    new FreeSettingsTask().execute(userBean.getUserno());
                }
                // Closes the activities listed for batch finishing once registration has
                // succeeded.
                qmcActivityManager.finishPendingActivities();
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                showTip(result.getMessage());
            }
            publicMethod.dismissDialog(progressDialog);
        }
    }

    class SendVerifyCodeTask extends AsyncTask<String, Object, Object> {
        @Override
        protected Object doInBackground(String... params) {
            return sendCode(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((ReturnBean) result);
        }

        protected ReturnBean sendCode(String... params) {
            String result = httpCommonInterfance.sendSecurityCode(phoneNumber);
            if (result != null && !"".equals(result)) {
                return JsonUtil.fromJson(result, ReturnBean.class);
            } else {
                return new ReturnBean();
            }
        }

        /**
         * On "0000" the countdown views are shown and the code button is hidden, and a 60-second
         * countdown starts under countdownTag. Any other code shows the server message as a toast
         * and makes the countdown layout clickable again.
         */
        protected void handleResult(ReturnBean bean) {
            if ("0000".equals(bean.getErrorCode())) {
                countdownLayout.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                resendText.setText("后重发");
                // The activity is registered and made the callback before startCountdown, so the
                // first countdown result reaches onResult.
                commonService.addItem(RegisterActivityPhoneNumber.this);
                commonService.setCallback(RegisterActivityPhoneNumber.this);
                commonService.setRunning(true);
                commonService.startCountdown(60L, countdownTag);
                verifyCodeButton.setVisibility(View.GONE);
            } else {
                ToastHelper.showToast(RegisterActivityPhoneNumber.this, bean.getMessage());
                countdownLayout.setClickable(true);
            }
            publicMethod.dismissDialog(progressDialog);
        }
    }

    class FreeSettingsTask extends AsyncTask<String, Object, Object> {
        @Override
        protected Object doInBackground(String... params) {
            return fetchFreeSettings(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            saveFreeSettings((ReturnBean) result);
        }

        /**
         * Any exception from the request or the parsing is printed and yields null, which
         * saveFreeSettings skips.
         */
        protected ReturnBean fetchFreeSettings(String... params) {
            ReturnBean returnBean = null;
            try {
                returnBean = JsonUtil.fromJson(httpCommonInterfance.getFreePwdAmount(params[0]), ReturnBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnBean;
        }

        protected void saveFreeSettings(ReturnBean result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    if ("0000".equals(result.getErrorCode())) {
                        // The cash amount goes through integer division by 100 and is stored as a
                        // string: "1550" is stored as "15". The gold amount is stored unchanged.
                        String normalValue = JsonUtil.getJsonValue(AppConfig.freePwdCashKey, result.getResult());
                        if (!TextUtils.isEmpty(normalValue)) {
                            shelw.putValue("freeSecret", "currentFreeSetting", String.valueOf(Integer.valueOf(normalValue) / 100));
                        }
                        String goldValue = JsonUtil.getJsonValue(AppConfig.freePwdGoldKey, result.getResult());
                        if (!TextUtils.isEmpty(goldValue)) {
                            shelw.putValue("freeSecret", "currentGoldFreeSetting", String.valueOf(Integer.valueOf(goldValue)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
