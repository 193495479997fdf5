/*
 * Runs the login screen. onCreate restores the auto-login box from the "addInfo" preferences and
 * wires the focus, check and click listeners. A login click checks the fields, then runs a
 * ServerTask whose request runs off the main thread and whose reply reaches onLoginResult on the
 * main thread. A "0000" reply becomes a UserBean stored through UserUtils, with the account kept
 * under "Account" and the token cached in AppConfig. The screen then either closes or asks for a
 * phone to be bound.
 */
package com.renvato.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import dialog.DialogHelper;
import preference.PreferenceHelper;
import roboguice.inject.InjectView;
import util.ToastHelper;
import util.UserUtils;

/**
 * Log in with an account and password (and a code). An account with no bound phone is asked to
 * bind one first.
 */
public class UserLoginActivity extends QmcBaseActivity implements View.OnClickListener {
    @InjectView(R.id.editUsername)
    EditText accountEditText;
    @InjectView(R.id.editPassword)
    EditText passwordEditText;
    @InjectView(R.id.editCheckCode)
    private EditText codeEditText;
    @InjectView(R.id.imgClearUsername)
    ImageView clearAccountButton;
    @InjectView(R.id.imgClearPassword)
    ImageView clearPasswordButton;
    @InjectView(R.id.btn_check_off)
    CheckBox autoLoginCheckBox;
    @InjectView(R.id.btn_login)
    private Button loginButton;
    @InjectView(R.id.btn_register)
    private TextView registerText;
    @InjectView(R.id.textFindBackPssword)
    private TextView findBackPasswordText;
    /**
     * Supplies the stored auto-login flag when the screen is created and saves the last account
     * after a successful login.
     */
    @Inject
    PreferenceHelper shelw;
    /**
     * Used only inside the ServerTask's request(), so its network call runs off the main thread.
     */
    @Inject
    private ApiClient httpCommonInterfance;
    @Inject
    private UserUtils userUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_user);
        // The box starts unchecked when no "auto_login" value has been stored in "addInfo".
        autoLoginCheckBox.setChecked(shelw.getBoolean("addInfo", "auto_login", false));
        autoLoginCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
        accountEditText.setOnFocusChangeListener(new LoginAccountFocusListener(this));
        passwordEditText.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        codeEditText.setOnFocusChangeListener(new LoginFocusResetListener(this));
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        findBackPasswordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgClearUsername:
            accountEditText.setText("");
            break;
        case R.id.imgClearPassword:
            passwordEditText.setText("");
            break;
        case R.id.btn_login:
            login();
            break;
        case R.id.btn_register:
            startActivity(new Intent(this, RegisterActivityPhoneNumber.class));
            break;
        case R.id.textFindBackPssword:
            startActivity(new Intent(this, FindBackPasswordActivity.class));
            break;
        default:
            break;
        }
    }

    /**
     * The account and code are trimmed but the password is taken as typed, so leading or trailing
     * spaces count as part of it.
     */
    private void login() {
        final String account = accountEditText.getText().toString().trim();
        final String password = passwordEditText.getText().toString();
        final String code = codeEditText.getText().toString().trim();
        // An empty account or password stops here with a toast and no request; an empty code is
        // still sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastHelper.showToast(this, R.string.login_empty_warning);
            return;
        }
        new ServerTask() {
            @Override
            String request() {
                // The auto-login choice is sent as the text "true" or "false", and the fourth
                // argument is always an empty string.
                return httpCommonInterfance.loginByCode(account, password,
                        String.valueOf(autoLoginCheckBox.isChecked()), "", code);
            }

            @Override
            protected void onPostExecute(ReturnBean result) {
                // The typed account and password are captured here because the reply does not
                // return them.
                onLoginResult(result, account, password);
            }
        }.execute();
    }

    /**
     * When the server cannot be reached, ServerTask yields a ReturnBean with no error code, which
     * fails the "0000" check and ends in the toast branch.
     */
    private void onLoginResult(ReturnBean result, String account, String password) {
        if (!"0000".equals(result.getErrorCode())) {
            ToastHelper.showToast(this, result.getMessage());
            return;
        }
        // The user name and password are set from what was typed, overwriting anything the reply
        // held for them, before UserUtils saves every field.
        UserBean user = JsonUtil.fromJson(result.getResult(), UserBean.class);
        user.setUserName(account);
        user.setPassword(password);
        userUtils.saveUser(user);
        // The account name is stored separately under "Account", apart from the "userName" key
        // that UserUtils writes.
        shelw.putValue("addInfo", "Account", account);
        // The token is cached in AppConfig as well as in preferences; the ApiClient tests show
        // that public parameters prefer this cached value.
        AppConfig.accessToken = user.getAccessToken();
        // An empty or missing mobileId means no phone is bound, so the screen stays open behind
        // the dialog instead of finishing.
        if (TextUtils.isEmpty(user.getMobileId())) {
            DialogHelper.showDialog(this, "您的账号尚未绑定手机，请先绑定手机", new LoginDialogCallback(this));
        } else {
            finish();
        }
    }

    /**
     * The confirm of the bind-phone dialog: binding is required, so "later" is hidden there.
     */
    void onLoginDialogConfirm() {
        Intent intent = new Intent(this, RegisterSuccessActivity.class);
        // Passes "1" as bindPhoneType to the next screen. finish() then drops the login screen, so
        // going back does not return to it.
        intent.putExtra("bindPhoneType", "1");
        startActivity(intent);
        finish();
    }
}
