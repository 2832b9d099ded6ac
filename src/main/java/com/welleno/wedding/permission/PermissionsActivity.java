/*
 * Runs a permission request for another activity: the static starter packs the permissions into
 * the intent, onCreate asks for them at once, and the result callback finishes with RESULT_OK or
 * RESULT_CANCELED for the caller's onActivityResult.
 */
package com.welleno.wedding.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks for the given permissions and returns RESULT_OK when all are granted, else RESULT_CANCELED.
 */
public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores grantResults and rechecks the live state, so the answer follows what is actually
        // granted rather than what the callback arrays say.
        boolean lacks = new PermissionsChecker(this).lacksPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS));
        setResult(lacks ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}
