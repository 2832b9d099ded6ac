/*
 * Reads and writes boolean flags in one private preferences file shared by all callers; a missing
 * key reads as false.
 */
package com.welleno.wedding.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedDataTool {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("wedding", Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // commit writes synchronously, so the flag is stored before this returns.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }
}
