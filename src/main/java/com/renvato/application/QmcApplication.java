/*
 * Sets up process-wide state when the app starts. It keeps the application as a static context,
 * registers push messaging and installs a Picasso singleton backed by ImageDownloader. Only in the
 * process whose name equals the package name does it also start BackgroundNotificationService.
 * Push and image setup run in every process of the app.
 */
package com.renvato.application;

import app.util.ImageDownloader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.renvato.controller.service.BackgroundNotificationService;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;

import roboguice.RoboGuice;

/**
 * Application entry point.
 * Handles initialization of services and libraries.
 */
public class QmcApplication extends Application {

    /**
     * Set in onCreate; getAppContext returns null before onCreate has run.
     */
    private static Context appContext;


    static {
        // Disable RoboGuice annotation database
        RoboGuice.setUseAnnotationDatabases(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Secondary processes also run onCreate; the name check keeps the background service in
        // the main one. If the current pid is not found, the empty name returned never equals the
        // package name, so the service is skipped.
        boolean isMainProcess = QmcApplication.this.getCurrentProcessName()
                .equals(QmcApplication.this.getPackageName());
        // Register push notification service
        registerPush();
        // Initialize image loading
        initPicasso();
        // Start background services in main process
        if (isMainProcess) {
            // Initialize background notification service
            RoboGuice.getOrCreateBaseApplicationInjector(this)
                    .getInstance(BackgroundNotificationService.class)
                    .initialize();
        }
    }

    private void initPicasso() {
        try {
            // Picasso.setSingletonInstance throws if a singleton already exists; the catch only
            // logs, so startup continues either way.
            Picasso.setSingletonInstance(new Picasso.Builder(getApplicationContext())
                    .downloader(new ImageDownloader(getApplicationContext())).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) QmcApplication.this
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    private void registerPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // 关闭调试模式
        mPushAgent.setDebugMode(false);
        //注册推送服务
        mPushAgent.register(new PushRegisterCallback(this));
    }

    public static Context getAppContext() {
        return appContext;
    }
}
