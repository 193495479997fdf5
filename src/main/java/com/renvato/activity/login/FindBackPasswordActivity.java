/*
 * Resets a forgotten password on one screen. Both buttons go through onClick, which checks the
 * phone number first. The code button asks ApiClient to send a code and, on result code "0000",
 * swaps itself for a countdown from CountdownService, whose ticks come back through onResult and
 * the handler. The reset button checks the code and the password length against bounds 6 and 16,
 * calls resetPassword and closes on "0000"; any other code shows the server's message. The
 * activity joins the service when a code is sent and leaves it in onDestroy.
 */
package com.renvato.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.renvato.activity.QmcBaseActivity;
import com.renvato.controller.service.CountdownService;
import com.renvato.live.R;
import com.renvato.model.ReturnBean;

import app.callback.IdMessageCallback;
import app.protocol.ApiClient;
import roboguice.inject.InjectView;
import util.ToastHelper;
import util.ValidateUtil;

/**
 * Recovers a password: a code is sent to the phone, then the code and a new password reset it.
 */
public class FindBackPasswordActivity extends QmcBaseActivity implements IdMessageCallback, View.OnClickListener {
    @InjectView(R.id.editPhone)
    private EditText phoneEditText;
    @InjectView(R.id.editVerifyCode)
    private EditText verifyCodeEditText;
    @InjectView(R.id.editPwd)
    private EditText passwordEditText;
    @InjectView(R.id.btnYanZhengMa)
    TextView verifyCodeButton;
    @InjectView(R.id.countdownLayout)
    LinearLayout countdownLayout;
    @InjectView(R.id.textCountDown)
    TextView countdownText;
    @InjectView(R.id.btnNext)
    private Button resetButton;
    @Inject
    private ApiClient httpCommonInterfance;
    @Inject
    private CountdownService countdownService;
    /**
     * Marks this screen's countdown in CountdownService; onResult drops ticks that carry any other
     * tag.
     */
    private final String countdownTag = "FindBackPasswordActivity";
    /**
     * onResult hands ticks to this handler as messages instead of changing views itself.
     */
    private Handler handler = new FindBackPasswordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_back_password);
        verifyCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String phone = phoneEditText.getText().toString().trim();
        // The phone is checked first for both buttons, so neither step runs with an invalid
        // number.
        if (!ValidateUtil.isValidPhone(phone)) {
            ToastHelper.showToast(this, R.string.phone_number_invalid_warning);
        } else if (v.getId() == R.id.btnYanZhengMa) {
            requestCode(phone);
        } else {
            resetPassword(phone);
        }
    }

    private void requestCode(final String phone) {
        new ServerTask() {
            @Override
            String request() {
                return httpCommonInterfance.sendSecurityCodeForPhone(phone);
            }

            @Override
            protected void onPostExecute(ReturnBean result) {
                if ("0000".equals(result.getErrorCode())) {
                    // The code button is hidden while the countdown shows, so no second code can
                    // be requested; the activity joins the service's listeners before
                    // startCountdown runs with 60 and this screen's tag.
                    verifyCodeButton.setVisibility(View.GONE);
                    countdownLayout.setVisibility(View.VISIBLE);
                    countdownService.addItem(FindBackPasswordActivity.this);
                    countdownService.setRunning(true);
                    countdownService.startCountdown(60L, countdownTag);
                } else {
                    ToastHelper.showToast(FindBackPasswordActivity.this, result.getMessage());
                }
            }
        }.execute();
    }

    private void resetPassword(final String phone) {
        final String code = verifyCodeEditText.getText().toString().trim();
        // Not trimmed, unlike the phone and the code, so spaces are part of the password and count
        // toward its length.
        final String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(this, R.string.null_vetify_code);
        } else if (!ValidateUtil.checkLength(password, 6, 16)) {
            ToastHelper.showToast(this, R.string.password_mix_invalid_warning);
        } else {
            new ServerTask() {
                @Override
                String request() {
                    return httpCommonInterfance.resetPassword(phone, code, password);
                }

                @Override
                protected void onPostExecute(ReturnBean result) {
                    if ("0000".equals(result.getErrorCode())) {
                        ToastHelper.showToast(FindBackPasswordActivity.this, "密码重置成功");
                        finish();
                    } else {
                        ToastHelper.showToast(FindBackPasswordActivity.this, result.getMessage());
                    }
                }
            }.execute();
        }
    }

    /**
     * Countdown ticks reach the handler as 2 with the seconds left, and 1 at the end.
     */
    @Override
    public void onResult(long seconds, String tag) {
        if (countdownTag.equals(tag)) {
            // For example, onResult(42, tag) posts what 2 with 42 boxed as a Long, while
            // onResult(-1, tag) posts what 1.
            Message message = handler.obtainMessage(seconds == -1 ? 1 : 2, seconds);
            message.sendToTarget();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addItem from requestCode; it also runs when no code was ever requested.
        countdownService.removeItem(this);
    }
}
