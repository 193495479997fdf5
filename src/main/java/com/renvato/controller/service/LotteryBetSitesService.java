/*
 * loadBetSites hands a BetSitesRequestTask to the inherited executor. That task reads the injected
 * API client and preference helper, then calls notifyBetSitesLoaded. Results reach only the
 * callbacks held in the inherited items collection.
 */
package com.renvato.controller.service;

import com.renvato.model.LotteryBetSitesBean;
import app.callback.BetSitesCallback;
import app.protocol.ApiClient;
import preference.PreferenceHelper;
import com.google.inject.Inject;

import java.util.List;

/**
 * 彩种投注站信息接口
 */
public class LotteryBetSitesService extends BaseService<BetSitesCallback> {
    @Inject
    ApiClient httpCommonInterfance;
    @Inject
    PreferenceHelper shellRW;

    public void loadBetSites(final String lottery, final String lcode, final String curHotValue,
                             final boolean isCache) {

        Thread work = new Thread(
                new BetSitesRequestTask(this, lcode, curHotValue, lottery, isCache));
        executor.execute(work);
    }

    /**
     * Called from BetSitesRequestTask.run. Each callback gets the same list object and lottery
     * name, passed on as parsed without a null or empty check.
     */
    public void notifyBetSitesLoaded(List<LotteryBetSitesBean> betSiteList, String lottery) {
        for (BetSitesCallback callback : items) {
            callback.onBetSitesLoaded(betSiteList, lottery);
        }
    }
}
