/*
 * Fetches marketing-area configuration for one page path and forwards the whole parsed reply
 * envelope, with the caller's tag, to the owner's callbacks. The error code is not checked beyond
 * handleError. Any exception is logged and becomes a network-error notice.
 */
package com.renvato.controller.service;

import com.renvato.model.ReturnBean;

import app.util.JsonUtil;

class MarketInfoTask implements Runnable {
    final MarketService owner;
    final String pagePath;
    final String tag;

    MarketInfoTask(MarketService owner,String pagePath,String tag){
        this.owner = owner;
        this.pagePath = pagePath;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            /**
             * 通过专区资料URL，更新专区相关配置信息
             */
            String result = owner.httpCommonInterfance.getMarketingInfo(pagePath);
            ReturnBean returnBean = JsonUtil.parseObject(result, ReturnBean.class);

            if (owner.handleError(returnBean)) {
                return;
            }

            owner.notifyMarketInfo(returnBean,tag);

        } catch (Exception e) {
            e.printStackTrace();
            owner.notifyNetworkError();
        }
    }
}
