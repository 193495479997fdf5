/*
 * Starts two marketing-area requests, the list and the configuration, each as its own task on the
 * inherited executor. Results go out to every registered MarketCallback. The notify methods are
 * package-private because the tasks call them from inside their run methods.
 */
package com.renvato.controller.service;

import com.renvato.model.MarketBean;
import com.renvato.model.ReturnBean;
import app.callback.MarketCallback;
import app.protocol.ApiClient;
import com.google.inject.Inject;

import java.util.List;

/**
 * 专区接口
 */
public class MarketService extends BaseService<MarketCallback> {
    @Inject
    ApiClient httpCommonInterfance;

    /**
     * 获取专区列表数据
     */
    public void loadMarketList(final String tag, final String pagePath){
        Thread work = new Thread(
                new MarketListTask(this,pagePath,tag));
        executor.execute(work);

    }

    /**
     * 获取专区配置信息接口
     */
    public void loadMarketInfo(final String tag, final String pagePath){
        Thread work = new Thread(
                new MarketInfoTask(this,pagePath,tag));
        executor.execute(work);
    }

    /**
     * The flag is the tag given to loadMarketInfo, returned unchanged so a callback can match a
     * result to its request.
     */
    void notifyMarketInfo(ReturnBean bean , String flag){
        for(MarketCallback callback : items){
            callback.onMarketResult(bean,flag);
        }
    }

    void notifyMarketList(List<MarketBean> beans , String flag){
        for(MarketCallback callback : items){
            callback.onMarketListLoaded(beans,flag);
        }
    }
}
