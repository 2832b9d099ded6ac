/*
 * Checks whether a set of runtime permissions is fully granted.
 */
package com.welleno.wedding.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps only the application context, so the checker holds no activity.
        mContext = context.getApplicationContext();
    }

    // 是否缺少其中任何一个权限
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; an empty list returns false.
        for (String permission : permissions) {
            if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
