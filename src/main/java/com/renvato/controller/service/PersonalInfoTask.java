/*
 * Fetches the user-center text for userNo, parses it into a ReturnBean and, unless handleError
 * stops it, hands the bean to the owner. Any exception is logged and turned into a network-error
 * notice.
 */
package com.renvato.controller.service;

import com.renvato.model.ReturnBean;

import app.util.JsonUtil;

class PersonalInfoTask implements Runnable {
    final PersonalInfoService owner;
    final String userNo;
    final String isUpdate;
    PersonalInfoTask(PersonalInfoService owner,String userNo,String isUpdate ){
        this.owner = owner;
        this.userNo = userNo;
        this.isUpdate = isUpdate;
    }

    @Override
    public void run() {
        try {
            String result;
            ReturnBean returnBean;
            result = owner.mHttpCommonInterface.getUserCenter(userNo);
            returnBean = JsonUtil.parseObject(result, ReturnBean.class);
            // isUpdate goes to handleError as well, unlike the market tasks, which pass only the
            // bean.
            if (owner.handleError(returnBean,isUpdate)) {
                return;
            }

            owner.notifyPersonalInfo(returnBean, isUpdate);


        } catch (Exception ex) {
            ex.printStackTrace();
            owner.notifyNetworkError();
        }
    }
}
