package com.renvato;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import server.LotteryServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server (stubs/server) once, on a free port of this machine, and points
 * AppConfig's URL settings at it.
 */
public final class TestServer {

    private static LotteryServer server;

    public static synchronized LotteryServer start() throws Exception {
        if (server == null) {
            server = new LotteryServer("stubs/server/server-data.json");
            pointAt("http://127.0.0.1:" + server.start(0));
        }
        return server;
    }

    /** Points every URL setting at base, keeping its path. */
    public static void pointAt(String base) throws IllegalAccessException {
        for (Field field : AppConfig.class.getFields()) {
            if (field.getName().endsWith("Url") && !field.getName().equals("serverUrl")) {
                field.set(null, base + ((String) field.get(null)).substring(AppConfig.serverUrl.length()));
            }
        }
        AppConfig.serverUrl = base;
    }

    /** Runs the main looper until the condition holds, for work that background threads hand back. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
