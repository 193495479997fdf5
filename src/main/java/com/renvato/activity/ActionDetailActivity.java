/*
 * Loads the web page named by the launching intent into the screen's WebView.
 */
package com.renvato.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.renvato.live.R;

import app.config.AppConfig;
import roboguice.inject.InjectView;

/**
 * Shows the page whose URL it is given under AppConfig.linkUrlKey.
 */
public class ActionDetailActivity extends QmcBaseActivity {

    @InjectView(R.id.webviewPlayDescription)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RoboGuice fills webView when the content view is set, so this must come before loadUrl.
        setContentView(R.layout.action_detail);
        webView.loadUrl(getIntent().getStringExtra(AppConfig.linkUrlKey));
    }
}
