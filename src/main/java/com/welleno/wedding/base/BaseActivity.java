/*
 * Base for the app's screens: onCreate stores mContext and calls initData, then a subclass's
 * setContentView fires onContentChanged, which calls findViewByIDS, so initData runs before any
 * view exists and views are bound right after inflation. Each resume registers the activity as the
 * current one with BaseApplication.
 */
package com.welleno.wedding.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.welleno.wedding.R;

public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;

    protected abstract void findViewByIDS();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initData();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        findViewByIDS();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setCurrentActivity(this);
    }

    protected View findViewsById(int id) {
        return findViewById(id);
    }

    /**
     * Takes a View so that a layout onClick attribute can call it; it closes the screen.
     */
    public void backClick(View view) {
        finish();
    }

    protected void setStatusBar() {
    }

    public void onDisconnect() {
        Toast.makeText(this, R.string.network_lost, Toast.LENGTH_SHORT).show();
    }
}
