package com.renvato.activity;

import roboguice.activity.RoboActivity;

/**
 * Base of the app's screens: a RoboActivity, so that fields and views are injected.
 */
public class QmcBaseActivity extends RoboActivity {
}
