/*
 * Uploads one typed data string through the owner's API client and ignores any reply. Only a
 * thrown exception is reported, as a network error through the owner.
 */
package com.renvato.controller.service;

class PostDataTask implements Runnable {
    final NewsCategoryService owner;
    final String dataType;
    final String data;

    PostDataTask(NewsCategoryService owner,String dataType,String data){
        this.owner = owner;
        this.dataType = dataType;
        this.data = data;
    }
    @Override
    public void run() {
        try{
            owner.httpCommonInterfance.uploadData(dataType,data,owner.mContext);
        }catch (Exception e){
            e.printStackTrace();
            owner.notifyNetworkError();
        }
    }
}
