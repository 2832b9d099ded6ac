/*
 * Stand-in for StatusBarUtil, which no package registry reachable here serves: only the one
 * member that the app calls, and it really sets the status bar colour.
 */
package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * The colour is set exactly as given. The library's setColor darkens it by a default alpha.
     */
    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
