/*
 * A WebView with a thin horizontal ProgressBar drawn over its content. Its own WebChromeClient
 * passes page-load progress to the bar and hides it at 100. onScrollChanged moves the bar by the
 * scroll offset so it stays at the top of the visible area. Setting a different WebChromeClient on
 * this view stops the progress updates.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带进度的WebView
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public ProgressWebView(Context context , AttributeSet attrs) {
        super(context , attrs);
        progressBar = new ProgressBar(context , null , android.R.attr.progressBarStyleHorizontal);
        // WebView extends AbsoluteLayout, so the bar uses its params: full width, 8 pixels high,
        // placed at 0,0.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , 8 , 0 , 0));
        Drawable drawable = context.getResources().getDrawable(2131232353);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        // 设置setWebChromeClient对象
        setWebChromeClient(new WebChromeClient());
        // 显示放大缩小
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
    }

    @Override
    protected void onScrollChanged(int l , int t , int oldl , int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Child positions are in content coordinates, so copying the scroll offset keeps the bar
        // at the top-left of the visible area.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l , t , oldl , oldt);
    }
}
