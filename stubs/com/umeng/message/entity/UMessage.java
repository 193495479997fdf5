/*
 * Stand-in for the push SDK's message: title, text, msg_id and the extra map of a push message's
 * JSON.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String msg_id;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        title = json.optString("title");
        text = json.optString("text");
        msg_id = json.optString("msg_id");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
