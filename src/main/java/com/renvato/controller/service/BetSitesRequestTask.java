/*
 * Runs one bet-site fetch as a task. It asks the owner's API client for the list, checks the reply
 * envelope, can cache the raw result and hands the parsed list to the owner's callbacks. A blank
 * reply and any exception are both reported through the owner's network-error notice.
 */
package com.renvato.controller.service;

import com.renvato.model.LotteryBetSitesBean;
import com.renvato.model.ReturnBean;

import app.util.JsonUtil;

import java.util.List;

class BetSitesRequestTask implements  Runnable {
    final LotteryBetSitesService owner;
    final  String lottery;
    final String lcode;
    final String curHotValue;
    final boolean isCache;

    BetSitesRequestTask(LotteryBetSitesService owner,String lcode,String curHotValue,String lottery,boolean isCache){
        this.owner = owner;
        this.lottery = lottery;
        this.lcode = lcode;
        this.curHotValue = curHotValue;
        this.isCache = isCache;
    }

    @Override
    public void run(){
        try {
            //获取服务器投注站数据
            String jsonResult = owner.httpCommonInterfance.getBetShopList(lcode, curHotValue);
            //将服务器获取的字符串转化成实体类
            if(jsonResult == null || "".equals(jsonResult.trim())) {
                owner.notifyNetworkError();
                return;
            }
            // Reached only with non-blank text; an empty or whitespace-only reply is a network error.
            ReturnBean returnBean = JsonUtil.parseObject(jsonResult, ReturnBean.class);
            //判断服务器端错误信息
            if(owner.handleError(returnBean,lottery))
                return;
            // Only error code "0000" goes on to list parsing. Any other code that handleError lets
            // through ends the task with no callback at all.
            if (returnBean != null && "0000".equals(returnBean.getErrorCode())) {
                List<LotteryBetSitesBean> betSiteList = JsonUtil.parseListWithKey(jsonResult,LotteryBetSitesBean.class,"result");
                //将彩种投注站数据保存在缓存中（SharedPreferences）
                if (isCache && null != betSiteList && betSiteList.size() > 0) {
                    owner.shellRW.putString("lotterybetsites", "lotterybetsiteslist", returnBean.getResult());
                }
                owner.notifyBetSitesLoaded(betSiteList, lottery);
            }
        }catch (Exception e){
            e.printStackTrace();
            owner.notifyNetworkError();
        }
    }
}
