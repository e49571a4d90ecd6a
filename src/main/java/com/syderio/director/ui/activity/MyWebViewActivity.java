/*
 * Loads a web page in an AdvancedWebView, with this activity as its listener. The address, title
 * and two optional header values arrive as intent extras. init reads and checks the extras,
 * finishing the activity when they are missing, when the url is empty or when reading throws.
 * initView then applies the title and headers and loads the page. Pause, resume, destroy, activity
 * results and back presses are all passed on to the web view; no presenter is created.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

import im.delight.android.webview.AdvancedWebView;

public class MyWebViewActivity extends BaseActivity implements AdvancedWebView.Listener {

    @BindView(2131365102)
    public AdvancedWebView mWebView;
    private Intent intent;
    private Bundle extras;
    private String title;
    private String url;
    private String userAgent;
    private String payMap;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_webview;
    }


    @Override
    public void init() {
        // Any exception while reading the extras also finishes the activity, after printing the
        // stack trace.
        try {
            intent = getIntent();
            extras = intent.getExtras();
            if (extras == null) {
                finish();
                return;
            }
            //url地址
            url = extras.getString("url");
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            //标题
            title = extras.getString("title");
            // head1 and head2 are optional; initView turns each into a request header only when it
            // is non-empty.
            userAgent = extras.getString("head1");
            payMap = extras.getString("head2");

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void initView() {
        setTitle(title);
        // Headers are registered before loadUrl is called, so the first request already carries
        // them.
        if (!StringUtils.isEmpty(userAgent)) {
            mWebView.addHttpHeader("CcbCloudSchoolWebViewUserAgent", userAgent);
        }
        if (!StringUtils.isEmpty(payMap)) {
            mWebView.addHttpHeader("PayMap", payMap);
        }
        //监听
        mWebView.setListener(this, this);
        //加载url
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is forwarded so the web view can complete file choosers it opened from the
        // page; the superclass call still runs first.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onBackPressed() {
        // Back closes the activity only when onBackPressed() returns true; otherwise the press ends here.
        if (!mWebView.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destroy. On pause it is paused
        // before super, and on resume it resumes after super.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // Sets Bugly's user scene tag each time this page comes to the front, so crash reports
        // from here carry it.
        CrashReport.setUserSceneTag(MyWebViewActivity.this, 160661);
    }


    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
