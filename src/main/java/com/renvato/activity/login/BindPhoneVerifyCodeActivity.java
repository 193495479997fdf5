/*
 * Sends the number passed in the "phoneNumber" extra, together with the code typed here, to
 * ApiClient on a ServerTask. On result code "0000" the saved user, if there is one, gets the
 * number as its mobile id and the screen closes. Any other code shows the server's message and
 * leaves the screen open for another try.
 */
package com.renvato.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.renvato.activity.QmcBaseActivity;
import com.renvato.live.R;
import com.renvato.model.ReturnBean;
import com.renvato.model.UserBean;

import app.protocol.ApiClient;
import roboguice.inject.InjectView;
import util.ToastHelper;
import util.UserUtils;

/**
 * Binds the phone that RegisterSuccessActivity sent a code to, with the code entered here.
 */
public class BindPhoneVerifyCodeActivity extends QmcBaseActivity implements View.OnClickListener {
    @InjectView(R.id.textPhone)
    private TextView phoneText;
    @InjectView(R.id.editTextCode)
    private EditText codeEditText;
    @InjectView(R.id.btnBindComplete)
    private Button bindButton;
    @Inject
    private ApiClient httpCommonInterfance;
    @Inject
    private UserUtils userUtils;
    /**
     * Read once in onCreate and used for the display, the request and the saved user, so all three
     * match.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_verify_code);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        phoneText.setText(phoneNumber);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed so stray spaces are not sent; an empty code stops here with a toast and no
        // request.
        final String code = codeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(this, R.string.null_vetify_code);
            return;
        }
        new ServerTask() {
            @Override
            String request() {
                return httpCommonInterfance.verifyCodeForPhone(phoneNumber, code);
            }

            @Override
            protected void onPostExecute(ReturnBean result) {
                onBindResult(result);
            }
        }.execute();
    }

    private void onBindResult(ReturnBean result) {
        if ("0000".equals(result.getErrorCode())) {
            // With no saved user the bind still counts as done: the toast shows and the screen
            // closes.
            UserBean user = userUtils.loadUser();
            if (user != null) {
                user.setMobileId(phoneNumber);
                userUtils.saveUser(user);
            }
            ToastHelper.showToast(this, "手机绑定成功");
            finish();
        } else {
            ToastHelper.showToast(this, result.getMessage());
        }
    }
}
