/*
 * Loads the activity list, or one activity's detail, off the calling thread and fans the results
 * out to the registered ActivityCallback items. Each load wraps a task in a Thread object and
 * hands it to the executor, whose worker calls its run. The tasks then call back into the notify
 * methods here.
 */
package com.renvato.controller.service;

import app.callback.ActivityCallback;
import app.protocol.ApiClient;

import com.renvato.model.ActivityQueryBean;
import com.renvato.model.ReturnBean;
import com.google.inject.Inject;

import java.util.List;

public class ActivityService extends BaseService<ActivityCallback> {

    /**
     * Package-visible so the task classes in this package can reach it.
     */
    @Inject
    ApiClient httpCommonInterfance;


    public void loadActivityList() {
        Runnable task = new ActivityListTask(this);
        Thread listThread = new Thread(task);
        executor.execute(listThread);
    }

    public void loadActivityDetail(String id) {
        Runnable task = new ActivityDetailTask(this, id);
        Thread detailThread = new Thread(task);
        executor.execute(detailThread);
    }

    void notifyDetailUpdated(ActivityQueryBean activity, ReturnBean returnBean) {
        for (ActivityCallback callback : items) {
            callback.updateActivityDetailInfo(activity, returnBean);
        }
    }

    void notifyListUpdated(List<ActivityQueryBean> activityList, ReturnBean returnBean) {
        for (ActivityCallback callback : items) {
            callback.updateActivityListInfo(activityList, returnBean);
        }
    }

}
