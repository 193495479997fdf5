/*
 * Collects a phone number to bind to the saved user after registration. Confirm validates the
 * trimmed number and runs BindPhoneTask, which sends it together with the stored user's number. A
 * "0000" reply opens BindPhoneVerifyCodeActivity with the phone number and closes this screen; any
 * other reply shows the server message. Marketing content for this screen is requested on create
 * and shown by type. The later button is hidden when the starting intent's bindPhoneType is "1".
 */
package com.renvato.activity.login;

import util.UserUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import handler.QmcCallback;
import handler.QmcErrorHandler;
import handler.QmcEventHandler;
import app.callback.ErrorCallback;
import app.callback.MarketCallback;
import app.protocol.ApiClient;
import app.util.AppHelper;
import app.util.JsonUtil;
import util.ToastHelper;
import util.ValidateUtil;
import com.renvato.activity.QmcBaseActivity;
import com.renvato.application.ActivityStackManager;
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

public class RegisterSuccessActivity extends QmcBaseActivity implements QmcCallback, ErrorCallback, MarketCallback, View.OnClickListener {
    @InjectView(R.id.editPhone)
    private EditText phoneEditText;
    @InjectView(R.id.btn_confirm)
    private Button confirmButton;
    @InjectView(R.id.marketText)
    private TextView marketText;
    @InjectView(R.id.marketImage)
    private ImageView marketImage;
    @InjectView(R.id.btn_later)
    private Button laterButton;
    private ProgressDialog progressDialog = null;
    private String phoneNumber = "";
    @Inject
    private ApiClient httpCommonInterfance;
    @Inject
    private Context context;
    @Inject
    private UserBean userBean;
    @Inject
    private ActivityStackManager qmcActivityManager;
    @Inject
    protected QmcErrorHandler qmcErrorHandler;
    @Inject
    private MarketService marketingService;
    /**
     * Passed to loadMarketList and compared in onMarketListLoaded, so only this screen's lists are
     * shown.
     */
    private String marketingTag = "RegisterSuccessActivity";
    protected QmcEventHandler eventHandler = new QmcEventHandler(this);
    @Inject
    private AppHelper publicMethod;
    @Inject
    private UserUtils userUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_success);
        initViews();
        initMarketing();
        qmcActivityManager.addActivity(this);
    }

    private void initMarketing() {
        marketingService.addItem(this);
        marketingService.setCallback(this);
        marketingService.loadMarketList(marketingTag, "8");
    }

    private void initViews() {
        // Replaces the injected user with the saved one; sendBindRequest reads its user number
        // from here.
        userBean = userUtils.loadUser();
        bindListeners();
        // Only the value "1" hides the later button; any other value, or a missing extra, shows
        // it.
        if ("1".equals(getIntent().getStringExtra("bindPhoneType"))) {
            laterButton.setVisibility(View.GONE);
        } else {
            laterButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
    }

    /**
     * The dialog is shown before BindPhoneTask starts and is dismissed in handleBindResult on both
     * outcomes.
     */
    public void submitBindPhone() {
        if (!validatePhoneNumber()) {
            ToastHelper.showToast(this, R.string.phone_number_invalid_warning);
        } else {
            progressDialog = publicMethod.showLoadingDialog(context);
            new BindPhoneTask().execute("");
        }
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            closeActivity();
            break;
        case R.id.btn_confirm:
            submitBindPhone();
            break;
        case R.id.btn_later:
            closeActivity();
            break;
        default:
            break;
        }
    }

    private boolean validatePhoneNumber() {
        // Spaces around the number are trimmed before validation, and the trimmed number is what
        // gets sent and passed on.
        phoneNumber = phoneEditText.getText().toString().trim();
        return ValidateUtil.isValidPhone(phoneNumber);
    }

    // The back key is swallowed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public void errorCode_SUCCESS(BaseBean result, String flag) {
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> result, String flag) {
        // Type "0" shows its content as HTML in the text view, type "1" loads its URL into the
        // image view.
        if (result != null) {
            for (MarketBean bean : (List<MarketBean>) (List) result) {
                if ("0".equals(bean.getType())) {
                    marketText.setVisibility(View.VISIBLE);
                    marketText.setText(Html.fromHtml(bean.getContent()));
                } else if ("1".equals(bean.getType()) && !TextUtils.isEmpty(bean.getUrl())) {
                    marketImage.setVisibility(View.VISIBLE);
                    Picasso.with(this).load(bean.getUrl()).into(marketImage);
                }
            }
        }
    }

    /**
     * The loading dialog is dismissed first, so an error does not leave it on screen. The error
     * handler is then pointed at this activity before it handles the error.
     */
    @Override
    public void errorCallBack(String errorSource, String errorCode, String message, String type) {
        qmcErrorHandler.dismissDialog(progressDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.handleError(errorSource, errorCode, message, type);
    }

    @Override
    public Context getContext() {
        return this;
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
        // Removes this activity from the marketing service and clears its callback, so results
        // that arrive later do not reach a destroyed screen.
        marketingService.removeItem(this);
        marketingService.clearCallback();
        qmcActivityManager.removeActivity(this);
    }

    @Override
    public void onMarketListLoaded(List<MarketBean> list, String method) {
        if (marketingTag.equals(method)) {
            eventHandler.showMarketList(list, "", "list");
        }
    }

    @Override
    public void onMarketResult(ReturnBean result, String flag) {
    }

    @Override
    public void errorCode_ERROR(String error) {
    }

    class BindPhoneTask extends AsyncTask<String, Object, Object> {
        @Override
        protected Object doInBackground(String... params) {
            return sendBindRequest(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleBindResult((ReturnBean) result);
        }

        /**
         * A null user sends an empty user number. The request type "securityCode" goes with the
         * phone number.
         */
        protected ReturnBean sendBindRequest(String... params) {
            String userNo = "";
            if (userBean != null) {
                userNo = userBean.getUserno();
            }
            String result = httpCommonInterfance.requestByType(phoneNumber, userNo, "securityCode");
            if (result != null && !"".equals(result)) {
                return JsonUtil.fromJson(result, ReturnBean.class);
            } else {
                return new ReturnBean();
            }
        }

        protected void handleBindResult(ReturnBean result) {
            // On "0000" the trimmed phone number is passed to the verify-code screen and this
            // screen finishes. Otherwise the server message is shown as a toast and the user stays
            // here to retry.
            if ("0000".equals(result.getErrorCode())) {
                Intent intent = new Intent(context, BindPhoneVerifyCodeActivity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                startActivity(intent);
                finish();
            } else {
                ToastHelper.showToast(RegisterSuccessActivity.this, result.getMessage());
            }
            publicMethod.dismissDialog(progressDialog);
        }
    }
}
