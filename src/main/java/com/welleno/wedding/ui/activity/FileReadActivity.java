/*
 * Shows one web page in a WebView: initData reads the url extra during super.onCreate,
 * setContentView then binds tv_title through findViewByIDS, and the page title reported by the
 * WebView replaces the top bar text.
 */
package com.welleno.wedding.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welleno.wedding.R;
import com.welleno.wedding.base.BaseActivity;

public class FileReadActivity extends BaseActivity {

    private String url;
    private TextView tv_title;

    @Override
    protected void findViewByIDS() {
        tv_title = (TextView) findViewsById(R.id.top_tv_title);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webview = findViewById(R.id.webView);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // tv_title is bound by now, because setContentView ran findViewByIDS before
                // loading began.
                tv_title.setText(title);
            }
        });
        webview.loadUrl(url);
    }
}
