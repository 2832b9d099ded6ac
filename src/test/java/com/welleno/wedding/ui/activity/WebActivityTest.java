/*
 * Tests WebActivity's home page, how its WebViewClient routes tel links, documents and other
 * hosts, its back handling and its reaction to network loss, plus the permission and reader
 * screens those routes open.
 */
package com.welleno.wedding.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welleno.wedding.R;
import com.welleno.wedding.permission.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String HOME = "http://wx.weddingsite.example/home-page";
    private WebActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(WebActivity.class);
        webView = activity.findViewById(R.id.webView);
    }

    /**
     * Feeds a url to the activity's WebViewClient and returns the intent it started, or null when
     * it loaded the url in place; each call consumes that intent.
     */
    private Intent route(String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsHomePageWithTitleAndBlackStatusBar() {
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "首页");
        assertEquals("首页", ((TextView) activity.findViewById(R.id.top_tv_title)).getText().toString());
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void telLinkAsksPermissionThenDials() {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:13800000000");
        // Without CALL_PHONE granted, the tel link starts PermissionsActivity for result with
        // request code 10 instead of dialing.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(10, asked.requestCode);

        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked.intent).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
        // The denial is delivered by hand; the activity rechecks the live state, still ungranted,
        // so it answers RESULT_CANCELED.
        permissions.onRequestPermissionsResult(0, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permissions).getResultCode());
        assertTrue(permissions.isFinishing());

        // Once granted, the same link goes straight to a dial intent carrying the tel Uri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent dial = route("tel:13800000000");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void documentsAndOtherSitesOpenReaderSiteLinksLoadInPlace() {
        String doc = "http://wx.weddingsite.example/plan.pdf";
        // A document url on the home site opens FileReadActivity with the url as extra.
        Intent read = route(doc);
        assertEquals(FileReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(doc, read.getStringExtra("url"));
        assertEquals("http://other.example/a", route("http://other.example/a").getStringExtra("url"));
        // A page on the home site starts nothing and loads inside the same WebView.
        assertNull(route("http://wx.weddingsite.example/hotel"));
        assertEquals("http://wx.weddingsite.example/hotel", shadowOf(webView).getLastLoadedUrl());

        // The reader is built from the intent the route produced, so it loads the same url.
        FileReadActivity reader = Robolectric.buildActivity(FileReadActivity.class, read).setup().get();
        WebView readerView = reader.findViewById(R.id.webView);
        assertEquals(doc, shadowOf(readerView).getLastLoadedUrl());
        shadowOf(readerView).getWebChromeClient().onReceivedTitle(readerView, "策划书");
        assertEquals("策划书", ((TextView) reader.findViewById(R.id.top_tv_title)).getText().toString());
        ((ViewGroup) reader.findViewById(R.id.top_tv_title).getParent()).getChildAt(0).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void backGoesBackInHistoryElsePressTwiceWithinTwoSecondsToExit() {
        // With history available, the back control steps the WebView back once and keeps the
        // activity.
        shadowOf(webView).setCanGoBack(true);
        ((ViewGroup) activity.findViewById(R.id.top_tv_title).getParent()).getChildAt(0).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);

        // With no history, the first back key only shows a toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Advancing the clock by 2000 ms makes the next press count as a first press again, so a
        // gap of exactly two seconds does not exit.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkLossTellsResumedActivity() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Each network callback registered with the ConnectivityManager is told the network is
        // lost.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        // Idling lets any work posted to the main looper run before the toast is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("网络连接已断开", ShadowToast.getTextOfLatestToast());
    }
}
