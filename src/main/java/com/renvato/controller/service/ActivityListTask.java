/*
 * Runnable that fetches the activity list through the service's httpCommonInterfance. It checks
 * the reply with handleError, parses the result into a list of ActivityQueryBean and hands list
 * and reply to the service's listeners.
 */
package com.renvato.controller.service;

import app.util.JsonUtil;

import com.renvato.model.ActivityQueryBean;
import com.renvato.model.ReturnBean;

import java.util.List;

class ActivityListTask implements Runnable {
    private final ActivityService service;

    ActivityListTask(ActivityService service) {
        this.service = service;
    }

    @Override
    public void run() {

        try {
            ReturnBean returnBean = JsonUtil
                    .parseObject(service.httpCommonInterfance.getActivityList(),
                            ReturnBean.class);
            // On an error code, handleError has already sent the error callback, so listeners get
            // no list update.
            if (!service.handleError(returnBean)) {
                List<ActivityQueryBean> datas = JsonUtil
                        .parseList(
                                returnBean.getResult(),
                                ActivityQueryBean.class);
                service.notifyListUpdated(datas, returnBean);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            service.notifyNetworkError();
        }
    }
}
