/*
 * Refreshes the file cache of news categories from the server. If the sort flag is set and a cache
 * exists, server data is merged into the cached order; otherwise a successful reply replaces the
 * cache. If the reply lacks code "0000" and no cache exists, a bundled asset seeds the cache.
 * Nothing is reported on success; only an exception reaches the owner's network-error notice.
 */
package com.renvato.controller.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvato.model.NewsCategoryBean;

import app.util.FileCacheUtils;
import app.util.StringUtils;

import java.util.List;

class NewsCategoryRefreshTask implements Runnable {
    final NewsCategoryService owner;
    final String userNo;

    NewsCategoryRefreshTask(NewsCategoryService owner,String userNo){
        this.owner = owner;
        this.userNo = userNo;
    }

    @Override
    public void run() {
        try {
            boolean isSort = owner.rwSharedPreferences.getBoolean("addInfo","lottery_news_is_sort",false);
            /**
             * 读取缓存
             */
            String cache = FileCacheUtils.readCache(owner.mContext,"cache_name_lottery_news");
            JSONObject jsonObject = JSON.parseObject(owner.httpCommonInterfance.getNewsCategories(userNo,owner.mContext));
            if (jsonObject.containsKey("errorCode") && "0000".equals(jsonObject.getString("errorCode"))) {
                String result = jsonObject.getString("data");
                if(StringUtils.isNotEmpty(cache) && isSort){
                    List<NewsCategoryBean> cacheList = JSON.parseArray(cache,NewsCategoryBean.class);
                    List<NewsCategoryBean> remoteList = JSON.parseArray(result,NewsCategoryBean.class);
                    if(null != cacheList && null != remoteList){
                        // Both lists are walked from the end, so removing the current element
                        // never shifts an index still to be visited.
                        for(int i = cacheList.size() - 1;i >= 0;i--){
                            boolean mark = false;
                            // Entries are matched by category id. Each matched remote entry is
                            // removed, so after the loop remoteList holds only categories the
                            // cache did not keep.
                            for(int j = remoteList.size() - 1;j >= 0;j--){
                                if(cacheList.get(i).getCategoryId().equals(remoteList.get(j).getCategoryId())){
                                    //判断是否删除该分类
                                    if (remoteList.get(j).getShowFlag() == 0) {
                                        cacheList.remove(i);
                                        remoteList.remove(j);
                                        mark = true;
                                        break;
                                    }else if(remoteList.get(j).getMove() == 1){
                                        //判断是否移除出该分类
                                        cacheList.remove(i);
                                        // In the move case the remote entry stays in remoteList
                                        // and is appended by addAll below. For example, cache
                                        // A,B,C with B marked move 1 ends as A,C,B.
                                        mark = true;
                                        break;
                                    }
                                    // Otherwise the cached entry keeps its position but takes
                                    // title, URL, move and type from the server copy.
                                    cacheList.get(i).setTitle(remoteList.get(j).getTitle());
                                    cacheList.get(i).setUrl(remoteList.get(j).getUrl());
                                    cacheList.get(i).setMove(remoteList.get(j).getMove());
                                    cacheList.get(i).setType(remoteList.get(j).getType());
                                    remoteList.remove(j);
                                    mark = true;
                                    break;
                                }
                            }
                            // A cached category missing from the server reply is dropped.
                            if(!mark){
                                cacheList.remove(i);
                            }
                        }
                        if(remoteList.size() > 0){
                            cacheList.addAll(remoteList);
                        }
                    }
                    FileCacheUtils.writeCache(owner.mContext, JSON.toJSONString(cacheList), "cache_name_lottery_news");
                }else {
                    FileCacheUtils.writeCache(owner.mContext, result, "cache_name_lottery_news");
                }
            }else if(StringUtils.isEmpty(cache)){
                String result = FileCacheUtils.readAsset("lottery_news_category.txt", owner.mContext);
                FileCacheUtils.writeCache(owner.mContext,result,"cache_name_lottery_news");
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.notifyNetworkError();
        }
    }
}
