/*
 * Registers an account from a user name, password and code. onCreate attaches focus listeners to
 * the three fields and sends every click through onClick, which clears a field, submits, switches
 * to phone registration or shows the service terms. submitRegister checks the name and the
 * password length against bounds 6 and 16, then calls ApiClient on a ServerTask. On result code
 * "0000", onRegisterResult builds the user from the reply, caches its token, writes login
 * preferences and saves the user before moving on.
 */
package com.renvato.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.renvato.activity.QmcBaseActivity;
import com.renvato.live.R;
import com.renvato.model.ReturnBean;
import com.renvato.model.UserBean;

import app.config.AppConfig;
import app.protocol.ApiClient;
import app.util.JsonUtil;
import preference.PreferenceHelper;
import roboguice.inject.InjectView;
import util.UserUtils;
import util.ValidateUtil;

/**
 * User-name registration. On success the user is saved and RegisterSuccessActivity offers to bind
 * a phone.
 */
public class RegisterActivity extends QmcBaseActivity implements View.OnClickListener {
    @InjectView(R.id.editUsername)
    EditText userNameEditText;
    @InjectView(R.id.editPassword)
    EditText passwordEditText;
    @InjectView(R.id.editCheckCode)
    private EditText codeEditText;
    @InjectView(R.id.imgClearUsername)
    ImageView clearUserNameButton;
    @InjectView(R.id.imgClearPassword)
    ImageView clearPasswordButton;
    @InjectView(R.id.tipsText)
    TextView tipsText;
    @InjectView(R.id.btn_register)
    private Button registerButton;
    @InjectView(R.id.phoneRegister)
    private TextView phoneRegisterText;
    @InjectView(R.id.text_tip_r)
    private TextView serviceClauseText;
    @Inject
    private ApiClient httpCommonInterfance;
    /**
     * Login preferences written after a successful registration, all under the "addInfo" group.
     */
    @Inject
    private PreferenceHelper shelw;
    @Inject
    private UserUtils userUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register);
        userNameEditText.setOnFocusChangeListener(new RegisterUserNameFocusListener(this));
        passwordEditText.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        codeEditText.setOnFocusChangeListener(new RegisterFocusResetListener(this));
        clearUserNameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        phoneRegisterText.setOnClickListener(this);
        serviceClauseText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgClearUsername:
            userNameEditText.setText("");
            break;
        case R.id.imgClearPassword:
            passwordEditText.setText("");
            break;
        case R.id.btn_register:
            submitRegister();
            break;
        case R.id.phoneRegister:
            // finish() drops this screen, so going back from phone registration does not return
            // here.
            startActivity(new Intent(this, RegisterActivityPhoneNumber.class));
            finish();
            break;
        case R.id.text_tip_r:
            showServiceClause();
            break;
        default:
            break;
        }
    }

    private void showServiceClause() {
        View view = LayoutInflater.from(this).inflate(R.layout.login_register_service_clause, null);
        ((WebView) view.findViewById(R.id.serviceClauseWebView)).loadUrl("file:///android_asset/user_service_protocol.html");
        // Cancel sits on the positive button and confirm on the negative one, each with its
        // matching listener.
        new AlertDialog.Builder(this).setTitle("用户服务协议").setView(view)
                .setPositiveButton("取消", new RegisterClauseCancelListener(this))
                .setNegativeButton("确定", new RegisterClauseConfirmListener(this)).create().show();
    }

    private void submitRegister() {
        // The name and code are trimmed; the password is not, so spaces count toward its length.
        final String userName = userNameEditText.getText().toString().trim();
        final String password = passwordEditText.getText().toString();
        final String code = codeEditText.getText().toString().trim();
        // Only the first failed check is shown, in tipsText; the code is not checked here and is
        // sent even when empty.
        if (TextUtils.isEmpty(userName)) {
            showTip(getString(R.string.user_name_empty_warning));
        } else if (!ValidateUtil.checkLength(password, 6, 16)) {
            showTip(getString(R.string.password_mix_invalid_warning));
        } else {
            new ServerTask() {
                @Override
                String request() {
                    return httpCommonInterfance.registerByCode(userName, password, "", code);
                }

                @Override
                protected void onPostExecute(ReturnBean result) {
                    onRegisterResult(result, userName, password);
                }
            }.execute();
        }
    }

    /**
     * Local checks and server failures both report through this one tip view.
     */
    private void showTip(String tip) {
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(tip);
    }

    private void onRegisterResult(ReturnBean result, String userName, String password) {
        if ("0000".equals(result.getErrorCode())) {
            // Relies on a "0000" reply carrying the user's JSON in its result, since fromJson
            // returns null for empty text.
            UserBean user = JsonUtil.fromJson(result.getResult(), UserBean.class);
            // The name and password come from the form, not the reply, so the saved user holds
            // what was typed.
            user.setUserName(userName);
            user.setPassword(password);
            // The token goes into AppConfig at once, before the user record is saved.
            AppConfig.accessToken = user.getAccessToken();
            // The password is not remembered, automatic login is turned on and the account name is
            // stored.
            shelw.putValue("addInfo", "rememberPassword", false);
            shelw.putValue("addInfo", "auto_login", true);
            shelw.putValue("addInfo", "Account", userName);
            userUtils.saveUser(user);
            startActivity(new Intent(this, RegisterSuccessActivity.class));
            finish();
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            showTip(result.getMessage());
        }
    }
}
