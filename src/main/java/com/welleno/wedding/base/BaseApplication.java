package com.welleno.wedding.base;

import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;

    private boolean networkAvailable;
    private BaseActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void onDisconnect() {
        networkAvailable = false;
        if (currentActivity != null) {
            currentActivity.onDisconnect();
        }
    }

    public static BaseApplication getInstance() {
        if (instance == null) {
            throw new RuntimeException("BaseApplication cannot registered!");
        }
        return instance;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

}
