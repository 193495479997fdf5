/*
 * Runnable that fetches one activity by id through the service's httpCommonInterfance. It lets
 * handleError check the reply, then parses the reply's result into an ActivityQueryBean. It passes
 * that bean and the reply to the service's listeners.
 */
package com.renvato.controller.service;

import app.util.JsonUtil;

import com.renvato.model.ActivityQueryBean;
import com.renvato.model.ReturnBean;

class ActivityDetailTask implements Runnable {
    private final ActivityService service;
    private final String id;

    ActivityDetailTask(ActivityService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {

        try {
            ReturnBean returnBean = JsonUtil
                    .parseObject(service.httpCommonInterfance.getActivityById(id),
                            ReturnBean.class);
            if (!service.handleError(returnBean)) {
                ActivityQueryBean activityQueryBean = JsonUtil
                        .parseObject(returnBean.getResult(),
                                ActivityQueryBean.class);
                service.notifyDetailUpdated(activityQueryBean, returnBean);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any transport or parse exception is reported as a network error, the same as a null
            // reply.
            service.notifyNetworkError();
        }
    }
}
