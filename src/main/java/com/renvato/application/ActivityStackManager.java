/*
 * Keeps a singleton registry of activities plus a separate queue of activities to be closed
 * together. It also offers a cleanup that deletes the WebView database files and clears the
 * analysis data and lottery history in DatabaseManager. finishPendingActivities closes every
 * queued activity and then empties the queue; the registry list is returned as is, not copied.
 */
package com.renvato.application;

import app.config.AppConfig;
import app.database.DatabaseManager;
import app.util.AppHelper;

import android.app.Activity;
import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.LinkedList;
import java.util.List;

@Singleton
public class ActivityStackManager {

	@Inject
	private Context context;
	@Inject
	private DatabaseManager dbHelper;
	private List<Activity> activities = new LinkedList<>();
	private List<Activity> activitiesToFinish = new LinkedList<>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public List<Activity> getActivities() {
		return activities;
	}

	public void removeActivity(Activity activity) {
		try {
			activities.remove(activity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void addActivityToFinish(Activity activity) {
		activitiesToFinish.add(activity);
	}

	public void clearCacheAndDatabases() {
        if (AppConfig.isDebug) {
            AppHelper.logError("QMCActivityManager",
                    "====Processmid=" + android.os.Process.myPid() + "===activityList.size()=" + activities.size());
        }

		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		// If dbHelper was not injected, the database step is skipped, but the WebView files are
		// still deleted.
		if (dbHelper != null) {
			dbHelper.clearAnalysisData();
            dbHelper.clearLotteryHistory();
        }
	}

	public void finishPendingActivities() {
		// Walks from the newest queued activity to the oldest, so the last one queued finishes
		// first.
		for (int i = activitiesToFinish.size() - 1; i >= 0; i--) {
			Activity activity = activitiesToFinish.get(i);
			activity.finish();
		}
		activitiesToFinish.clear();
	}

}
