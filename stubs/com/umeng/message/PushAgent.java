/*
 * Stand-in for the push SDK's agent (a push service, not rebuilt here): register gives the app a
 * registration id, kept in the app's preferences, and reports it to the callback.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    private final SharedPreferences store;

    private PushAgent(Context context) {
        store = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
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
