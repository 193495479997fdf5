/*
 * Holds the API client, context and preferences that two background tasks read through their
 * owner. refreshNewsCategories runs a category refresh, and postData runs an upload of one typed
 * data string. Neither task notifies callbacks on success.
 */
package com.renvato.controller.service;

import android.content.Context;

import app.protocol.ApiClient;
import preference.PreferenceHelper;
import com.google.inject.Inject;

/**
 * 获取彩种资讯分类的参数并保存到缓存中
 */
public class NewsCategoryService extends BaseService {
    @Inject
    ApiClient httpCommonInterfance;
    @Inject
    Context mContext;
    @Inject
    PreferenceHelper rwSharedPreferences;


    public void refreshNewsCategories(final String userNo) {
        Thread work = new Thread(
                new NewsCategoryRefreshTask(this, userNo));
        executor.execute(work);
    }

    public void postData(final String dataType,final String data){
        Thread work = new Thread(
                new PostDataTask(this,dataType,data));
        executor.execute(work);
    }
}
