package com.renvato.activity.home;

import android.content.Intent;
import android.os.Bundle;

import com.renvato.activity.EngineeringEntranceActivity;
import com.renvato.activity.QmcBaseActivity;

/**
 * The launcher screen: hands on to EngineeringEntranceActivity, with the push extras it was opened
 * with.
 */
public class StartActivity extends QmcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, EngineeringEntranceActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
