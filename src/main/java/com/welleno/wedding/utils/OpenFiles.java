/*
 * Builds view intents that ask another app to open a local file with a given MIME type.
 */
package com.welleno.wedding.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OpenFiles {

    private static Intent getFileIntent(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        return intent;
    }

    public static Intent getPPTFileIntent(String path) {
        return getFileIntent(path, "application/vnd.ms-powerpoint");
    }

    public static Intent getExcelFileIntent(String path) {
        return getFileIntent(path, "application/vnd.ms-excel");
    }
}
