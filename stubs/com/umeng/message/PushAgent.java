/*
 * Stand-in for the push SDK's agent (a push service, not rebuilt here): register gives the app a
 * registration id, kept in the app's preferences, and reports it to the callback.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final SharedPreferences store;

    private PushAgent(Context context) {
        store = context.getApplicationContext().getSharedPreferences("push_agent", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void register(IUmengRegisterCallback callback) {
        String id = getRegistrationId();
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("registrationId", id).commit();
        }
        callback.onSuccess(id);
    }

    /**
     * "" until register has run.
     */
    public String getRegistrationId() {
        return store.getString("registrationId", "");
    }
}
