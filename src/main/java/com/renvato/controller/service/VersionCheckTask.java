/*
 * Fetches update information and parses the envelope. Unless handleError stops it, the bean goes
 * to the owner's callbacks along with the caller's tag. A failure is only logged, so callbacks get
 * no network-error notice.
 */
package com.renvato.controller.service;

import com.renvato.model.ReturnBean;

import app.util.JsonUtil;

class VersionCheckTask implements Runnable {
    final VersionUpdateService owner;
    final String tag;
    VersionCheckTask(VersionUpdateService owner,String tag){
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public  void run() {
        try {
            String jsonResult = owner.httpCommonInterface.getUpdateInfo();
            ReturnBean returnBean = JsonUtil.parseObject(jsonResult, ReturnBean.class);
            if (owner.handleError(returnBean)) {
                return;
            }
            owner.notifyVersionUpdate(returnBean, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
