/*
 * Queues a version check on the inherited executor and passes its ReturnBean, tagged by the
 * caller, to each VersionUpdateCallback. Null entries in items are skipped rather than causing an
 * exception.
 */
package com.renvato.controller.service;

import com.renvato.model.ReturnBean;
import app.callback.VersionUpdateCallback;
import app.protocol.ApiClient;
import com.google.inject.Inject;

/**
 * 版本更新服务
 */
public class VersionUpdateService extends BaseService<VersionUpdateCallback> {

    @Inject
    ApiClient httpCommonInterface;

    public void checkVersionUpdate(final String tag) {
        Thread work = new Thread(new VersionCheckTask(this,tag));
        executor.execute(work);
    }

    final void notifyVersionUpdate(ReturnBean bean, String tag) {
        for (VersionUpdateCallback callback : items) {
            if (null != callback) {
                callback.versionUpdate(bean, tag);
            }
        }
    }
}
