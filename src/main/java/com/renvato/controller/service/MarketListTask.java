/*
 * Fetches the layout for one page path and parses the envelope. When the error code is "0000", it
 * parses the envelope's result text into a MarketBean list for the owner's callbacks. Exceptions,
 * including parse failures, are logged and reported as a network error.
 */
package com.renvato.controller.service;

import com.renvato.model.MarketBean;
import com.renvato.model.ReturnBean;

import app.util.JsonUtil;

import java.util.List;

class MarketListTask implements Runnable {
    final MarketService owner;
    final String pagePath;
    final String tag;

    MarketListTask(MarketService owner,String pagePath,String tag){
        this.owner = owner;
        this.pagePath = pagePath;
        this.tag = tag;
    }
    @Override
    public void run() {
        try {
            String jsonResult = owner.httpCommonInterfance.getLayout(pagePath);
            ReturnBean returnBean = JsonUtil.parseObject(jsonResult, ReturnBean.class);
            if (owner.handleError(returnBean)) {
                return;
            }
            if ("0000".equals(returnBean.getErrorCode())) {
                List<MarketBean> marketBeans = JsonUtil.parseList(returnBean.getResult(), MarketBean.class);
                // Appending "" turns a null tag into the text "null" instead of passing null on.
                owner.notifyMarketList(marketBeans,tag+"");
            }
        }catch (Exception ex){
            ex.printStackTrace();
            owner.notifyNetworkError();
        }
    }
}
