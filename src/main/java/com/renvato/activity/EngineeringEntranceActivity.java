package com.renvato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvato.activity.login.UserLoginActivity;
import com.renvato.live.R;

import roboguice.inject.InjectView;

/**
 * The screen the app starts on. A push notification opens it with pushFlag and pushMessage, and the
 * message is shown; its login button leads to the account screens.
 */
public class EngineeringEntranceActivity extends QmcBaseActivity implements View.OnClickListener {

    @InjectView(R.id.textContent)
    private TextView textContent;
    @InjectView(R.id.btn_login)
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engineering_entrance);
        loginButton.setOnClickListener(this);
        showPushMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPushMessage(intent);
    }

    private void showPushMessage(Intent intent) {
        if (intent.getBooleanExtra("pushFlag", false)) {
            textContent.setText(intent.getStringExtra("pushMessage"));
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, UserLoginActivity.class));
    }
}
