package com.renvato.activity.login;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvato.model.ReturnBean;

import app.util.JsonUtil;

/**
 * Sends one request off the main thread and hands the parsed reply to onPostExecute; an empty
 * reply (the server could not be reached) becomes a ReturnBean with no code.
 */
abstract class ServerTask extends AsyncTask<String, Object, ReturnBean> {

    abstract String request();

    @Override
    protected ReturnBean doInBackground(String... params) {
        String result = request();
        return TextUtils.isEmpty(result) ? new ReturnBean() : JsonUtil.fromJson(result, ReturnBean.class);
    }
}
