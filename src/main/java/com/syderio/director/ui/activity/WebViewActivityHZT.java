/*
 * Shows an HTML string from the intent's htmlData extra in a ProgressWebView, with the window
 * titled by the title extra and no presenter. initView configures every setting before loading the
 * data, so scaling, JavaScript, DOM storage and autoplay apply to that content.
 */
package com.syderio.director.ui.activity;

import android.webkit.WebSettings;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.ProgressWebView;

public class WebViewActivityHZT extends BaseActivity {
    @BindView(R.id.mWebView)
    ProgressWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_hzt;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void initView() {
        String htmlData = getIntent().getStringExtra("htmlData");
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        WebSettings webSettings = mWebView.getSettings();
        //设置webview显示到指定比例
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN lays text out to fit the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置支持javaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // On-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // DOM storage gives scripts in the loaded page access to localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        // Wide viewport is set again with the same value as above.
        webSettings.setUseWideViewPort(true);
        //设置运行视频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //回显数据
        mWebView.loadDataWithBaseURL(null, htmlData,"text/html",  "utf-8", null);
    }
}
