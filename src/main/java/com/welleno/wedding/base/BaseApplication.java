/*
 * Keeps a static reference to the application and to whichever BaseActivity registered itself as
 * current. It also listens for loss of the default network so that the current activity is told
 * through its onDisconnect.
 */
package com.welleno.wedding.base;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;

    private boolean networkAvailable;
    private BaseActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(
                new ConnectivityManager.NetworkCallback() {
                    // The callback is posted on the main looper, so onDisconnect and the
                    // activity's handler run on the UI thread.
                    @Override
                    public void onLost(Network network) {
                        onDisconnect();
                    }
                }, new Handler(getMainLooper()));
    }

    public void onDisconnect() {
        networkAvailable = false;
        if (currentActivity != null) {
            currentActivity.onDisconnect();
        }
    }

    public static BaseApplication getInstance() {
        // Throws until onCreate has stored the instance, instead of returning null.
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
