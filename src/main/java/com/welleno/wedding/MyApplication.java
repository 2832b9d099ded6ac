/*
 * Serves as the app-wide object. onCreate publishes static handles to the instance and its
 * context, then registers lifecycle callbacks that count started activities to log switches to the
 * foreground and the background. Other code reaches the remaining helpers through getInstance: the
 * version-name lookup, flags and a login name kept in the default SharedPreferences, and turning
 * an image Uri into a File. getInstance and getContext return null until onCreate has run.
 */
package com.welleno.wedding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.welleno.wedding.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends BaseApplication {

	public static Context applicationContext;
	private static MyApplication mInstance = null;
	public static boolean isLoaded = false;

	public Vibrator mVibrator;
	/**
	 * Number of activities started and not yet stopped. Only the lifecycle callbacks change it,
	 * and its crossings through zero mark the app moving to the foreground or the background.
	 */
	public int count = 0;
	public static final int MSG_LOAD_DATA = 1;
	public static final int MSG_LOAD_SUCCESS = 2;
	public static final int MSG_LOAD_FAILED = 3;

	public ArrayList<String> backCode = new ArrayList<String>();

	public static String currentUserNick = "";
	public static MediaPlayer player = new MediaPlayer();
	public static Thread mmthread;
	public Boolean isExpressLoaded=false;
	public ArrayList<String> expressList=new ArrayList<String>();

	public static MyApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;
		mInstance = this;
		frontOrBack();


		initOkhttp();
		Context appContext = this.getApplicationContext();
		// init ImageLoader Manager
		initImageLoader(appContext);

	}

	public static Context getContext() {
		return applicationContext;
	}

	private void initOkhttp() {
	}

	/**
	 * 检测是否从后台回到前台
	 */
	private void frontOrBack() {
		// Android starts the incoming activity before it stops the outgoing one. Moving from A to
		// B therefore takes the count from 1 to 2 and back to 1 and logs nothing, while stopping
		// the last started activity takes it from 1 to 0.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {
				count--;
				if (count == 0) {
					Log.v("vergo", "**********切到后台**********");
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// The check comes before the increment, so only the change from 0 to 1 logs a
				// foreground switch.
				if (count == 0) {
					Log.v("vergo", "**********切到前台**********");
				}
				count++;
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}
		});
	}

	/**
	 * Despite its name, this returns the versionName string, not the numeric code, and returns an
	 * empty string if the package lookup fails.
	 */
	public String getVersionCode() {
		String version_name = "";
		try {
			version_name = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version_name;
	}

	public void saveLoginName(String name) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", name);
		// commit writes synchronously, so the value is stored by the time this returns.
		editor.commit();
	};

	public String readLoginName() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String name = preferences.getString("name", "");
		return name;
	};

	public boolean isFirstLogin() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key counts as a first login, so this stays true until updateIsFirstLogin
		// stores false.
		boolean isfirst = preferences.getBoolean("isfirst", true);
		return isfirst;
	}

	/**
	 * The Boolean is unboxed for putBoolean, so passing null throws a NullPointerException.
	 */
	public void updateIsFirstLogin(Boolean isfirst) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isfirst", isfirst);
		editor.commit();
	}

	public boolean isFirstLaucher() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Uses its own key, independent of the first-login flag, and likewise defaults to true.
		boolean isfirst = preferences.getBoolean("isfirstlaucher", true);
		return isfirst;
	}

	public void updateIsFirstLaucher(Boolean isfirst) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isfirstlaucher", isfirst);
		editor.commit();
	}

	public File createimagefile(Uri imageUri, int vmWidth, int vmHeight) {

		File f = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A Uri the resolver can answer is resolved through its DATA column. When the query
		// returns no cursor, the Uri's path is used directly as a file path.
		Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
		if (cursor != null) {

			boolean hasRow = cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			// Yields null when the cursor has no rows or no DATA column. The next branch reports
			// that with a toast and returns null.
			String fp = hasRow && idx >= 0 ? cursor.getString(idx) : null;
			cursor.close();

			if (fp == null || fp.equals("null")) {
				Toast.makeText(this, "无法获取该图片的路径1", Toast.LENGTH_SHORT).show();
				f = null;
			} else {
				f = new File(fp);
			}
		} else {
			f = new File(imageUri.getPath());
			if (!f.exists()) {
				Toast.makeText(this, "无法获取该图片的路径2", Toast.LENGTH_SHORT).show();
				f = null;
			} else {
				// Rebuilt from the absolute path, so a relative Uri path comes back as an absolute
				// File.
				f = new File(f.getAbsolutePath());
			}
		}

		return f;
	}
	/**
	 * 获取程序版本名
	 */
	public String getVesion(){
		// Same lookup as getVersionCode: it returns versionName, or an empty string on failure.
		String version_name = "";
		try {
			version_name = this.getPackageManager().getPackageInfo(this.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version_name;
	}
	
	public  static void initImageLoader(Context context){
	}
}
