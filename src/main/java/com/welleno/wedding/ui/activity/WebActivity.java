/*
 * Shows a fixed home page in a WebView and decides where each clicked link goes. Tel links open
 * the dialer, going through PermissionsActivity first when CALL_PHONE is missing. Document links
 * and off-site links open FileReadActivity, and the rest load in place. Page titles are copied
 * into the top bar. Back, by key or by on-screen button, walks the web history first and then
 * needs a second press within two seconds to finish. initData and findViewByIDS must have set url
 * and tv_title before the page loads and titles arrive.
 */
package com.welleno.wedding.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.welleno.wedding.R;
import com.welleno.wedding.base.BaseActivity;
import com.welleno.wedding.permission.PermissionsActivity;
import com.welleno.wedding.permission.PermissionsChecker;
import com.welleno.wedding.utils.OpenFiles;

import java.io.File;

public class WebActivity extends BaseActivity {

    private String url;
    private WebView webview;
    private boolean isFirstTime;
    /**
     * Holds a tel URL while the permission screen is open, so onActivityResult can dial it
     * afterwards.
     */
    private String telUrl;

    /**
     * Passed to PermissionsActivity and matched in onActivityResult.
     */
    private final int REQUEST_CODE = 10;
    private PermissionsChecker mPermissionsChecker;
    static final String[] PERMISSIONS = new String[] {"android.permission.CALL_PHONE"};

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult((Activity) mContext, REQUEST_CODE, PERMISSIONS);
    }

    private TextView tv_title;
    @Override
    protected void findViewByIDS() {
        tv_title = (TextView)findViewsById(R.id.top_tv_title);
    }

    @Override
    protected void initData() {
        url = "http://wx.weddingsite.example/home-page";
        Log.i("test",url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setStatusBar();
        webview = findViewById(R.id.webView);
        WebSettings webSettings = webview.getSettings();

        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        webview.loadUrl(url);

        webview.setWebChromeClient(wvcc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Every link passes through here and true is always returned, so the WebView never follows
        // a link on its own; on-site links are loaded explicitly with loadUrl.
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String tel = "tel:";
                Log.i("wedding","url="+url);
                // Tested before the document check, so a tel link is dialled even if it contains a
                // document extension.
                if (url.startsWith(tel)){
                    // Only logged. For tel:12345 there is no slash, so lastIndexOf gives -1 and
                    // substring(0) returns the whole tel:12345 string.
                    String mobile = url.substring(url.lastIndexOf("/")+1);
                    Log.i("wedding","mobile="+mobile);
                    // A new checker is built for each tel link. ACTION_DIAL only fills in the
                    // dialer; it does not place the call.
                    mPermissionsChecker = new PermissionsChecker(WebActivity.this);
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        telUrl = url;
                        startPermissionsActivity();
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }
                else if (url.contains(".ppt")||url.contains(".xls")||url.contains(".doc")||url.contains(".pptx")||url.contains(".xlsx")||url.contains(".docx")||url.contains(".pdf")){
                    // The extension test is a substring match anywhere in the URL, so a .pptx link
                    // already matches .ppt, and a query string that names such a file also counts.
                    Intent intent = new Intent(mContext,FileReadActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
                else {
                    //非本地url
                    if (!url.contains("weddingsite")) {
                        // Any URL lacking the substring checked above counts as external and also
                        // opens in FileReadActivity.
                        Intent intent = new Intent(mContext,FileReadActivity.class);
                        intent.putExtra("url",url);
                        startActivity(intent);
                    }
                    else
                        webview.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }


        };
        webview.setWebViewClient(wvc);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dials only if the permission screen returned RESULT_OK for this request and a tel URL
        // was stored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && telUrl != null) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl)));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the key stepped back in web history. Every other key, and back on
        // the last page, returns false.
        boolean flag = false;
        if(keyCode==KeyEvent.KEYCODE_BACK&&webview.canGoBack()){
            webview.goBack();
            flag = true;
        }
        else if (keyCode==KeyEvent.KEYCODE_BACK&&!webview.canGoBack()){
            // The first back press on the last page sets isFirstTime and schedules a reset after
            // 2000 ms. A second press before the reset finishes the activity.
            if (!isFirstTime) {
                isFirstTime = true;
                Toast.makeText(this, "再按一次退出应用",
                        Toast.LENGTH_SHORT).show();
                // The no-argument Handler posts to this thread's looper, so the reset runs on the
                // UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        isFirstTime = false;
                    }
                }, 2000);
                flag = false;
            } else {
                finish();
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public void backClick(View view) {
        if (webview.canGoBack()){
            webview.goBack();
        }
        else {
            if (!isFirstTime) {
                isFirstTime = true;
                Toast.makeText(this, "再按一次退出应用",
                        Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        isFirstTime = false;
                    }
                }, 2000);
            } else {
                finish();
            }
        }
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBlack));
    }

    private void creatDownloadFile(final String url){
        FileDownloader.setup(this);
        // The file name is the last path segment before the final dot. For a URL ending in
        // /docs/plan.ppt, the second-to-last dot piece ends in /docs/plan, and its last slash
        // piece is plan. A URL with no dot makes the index length-2 equal -1, which throws.
        String[] temp = url.split("\\.");
        temp = temp[temp.length-2].split("/");
        final String fileName = temp[temp.length-1];
        // The save root is a fixed folder under the public external storage directory.
        FileDownloadUtils.setDefaultSaveRootPath(String.valueOf(Environment.getExternalStoragePublicDirectory(File.separator+"weddingsite"+File.separator+"策划书"+File.separator)));
        // The saved name always ends in .ppt, whatever type the URL names.
        final String fileString1 = FileDownloadUtils.getDefaultSaveRootPath() +File.separator+fileName+".ppt";
        FileDownloader.getImpl().create(url)
                .setPath(fileString1)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Picks the OpenFiles builder by URL: .ppt is checked first, then any URL
                        // containing xls. Other types get neither.
                        if (url.contains(".ppt"))
                            OpenFiles.getPPTFileIntent(fileString1);
                        else if (url.contains("xls"))
                            OpenFiles.getExcelFileIntent(fileString1);

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Created with the activity. onReceivedTitle writes into tv_title, so findViewByIDS must have
     * run before the first title arrives.
     */
    WebChromeClient wvcc = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tv_title.setText(title);
        }

    };
}
