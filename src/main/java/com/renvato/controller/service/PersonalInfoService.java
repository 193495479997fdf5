/*
 * Starts a background fetch of user-center data for one user. The raw reply envelope, together
 * with the caller's isUpdate value, goes to every registered PersonalInfoCallback.
 */
package com.renvato.controller.service;

import com.renvato.model.ReturnBean;
import app.callback.PersonalInfoCallback;
import app.protocol.ApiClient;
import com.google.inject.Inject;

/**
 * 获取个人中心数据
 */
public class PersonalInfoService extends BaseService<PersonalInfoCallback> {

    @Inject
    protected ApiClient mHttpCommonInterface;

    public void loadPersonalInfo(final String userNo, final String isUpdate) {
        Thread work = new Thread(new PersonalInfoTask(this,userNo,isUpdate));
        executor.execute(work);
    }

    /**
     * Reached only after handleError lets the reply through. isUpdate is passed on untouched.
     */
    final void notifyPersonalInfo(ReturnBean bean, String isUpdate) {
        for (PersonalInfoCallback callback : items) {
            callback.updatePersonalInfo(bean, isUpdate);
        }
    }

}
