package com.renvato.controller.service;

import app.callback.ActivityCallback;
import app.protocol.ApiClient;

import com.renvato.model.ActivityQueryBean;
import com.renvato.model.ReturnBean;
import com.google.inject.Inject;

import java.util.List;

public class ActivityService extends BaseService<ActivityCallback> {

    @Inject
    ApiClient httpCommonInterfance;


    public void loadActivityList() {
        Runnable task = new ActivityListTask(this);
        Thread listThread = new java.lang.Thread(task);
        executor.execute(listThread);
    }

    public void loadActivityDetail(String id) {
        Runnable task = new ActivityDetailTask(this, id);
        Thread detailThread = new java.lang.Thread(task);
        executor.execute(detailThread);
    }

    void notifyDetailUpdated(ActivityQueryBean activity, ReturnBean retrun) {
        for (ActivityCallback callback : items) {
            callback.updateActivityDetailInfo(activity, retrun);
        }
    }

    void notifyListUpdated(List<ActivityQueryBean> activityList, ReturnBean retrun) {
        for (ActivityCallback callback : items) {
            callback.updateActivityListInfo(activityList, retrun);
        }
    }

}
