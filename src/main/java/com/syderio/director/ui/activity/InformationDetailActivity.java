package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.presenter.InformationDetailPresenter;
import com.syderio.director.view.InformationDetailView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.util.ImageDownloader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.FullscreenHolder;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.tencent.qcloud.tuicore.R;
import com.xuexiang.xutil.tip.ToastUtils;

public class InformationDetailActivity extends BaseActivity<InformationDetailView, InformationDetailPresenter> implements InformationDetailView {

    @BindView(2131362778)
    ImageButton ibtn_back;

    @BindView(2131364828)
    TextView tv_share;

    @BindView(2131365102)
    WebView webView;

    @BindView(2131363643)
    ProgressBar progressBar;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    private WebSettings webSettings;

    /**
     * The fullscreen video view while it is shown, null otherwise; enterFullscreen, exitFullscreen
     * and onKeyDown all test it.
     */
    View customView;

    FullscreenHolder fullscreenHolder;

    /**
     * The WebView's callback for the current fullscreen view; it is told when that view is hidden.
     */
    WebChromeClient.CustomViewCallback customViewCallback;

    private String articleId;

    /**
     * Shared match-parent params, used both for the holder and for the video view inside it.
     */
    private static final WindowManager.LayoutParams FULL_SCREEN_PARAMS = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);



    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_detail;
    }

    @Override
    protected InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenter(this);
    }

    @Override
    public View getAppBar() {
        return mAppBar;
    }

    /**
     * Undoes enterFullscreen: clears the fullscreen flag, removes the holder from the decor view,
     * clears the state, notifies the WebView and shows the page again. It returns at once when no
     * custom view is shown, so a call from both the back key and onHideCustomView acts only once.
     */
    private void exitFullscreen() {
        if (customView == null) {
            return;
        }
        setFullscreenFlag(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the settings, chrome client, web client and long-press handler; initView calls it
     * only when an article id is present.
     */
    public void setupWebView() {
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(InformationDetailActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                enterFullscreen(view, callback);
                // Landscape is requested after the video is already in the holder;
                // onHideCustomView switches back to portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                exitFullscreen();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // For example progress 95 hides the bar, and progress 40 shows it at 40.
                // Visibility is changed only when it differs.
                if (progress > 90) {
                    if (progressBar.getVisibility() != View.GONE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            private boolean loading = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("ftp")) {
                    if (url.startsWith("js://mutual")) {
                        if (url.contains("send=111")) {
                            presenter.like();
                        } else if (url.contains("send=222")) {
                            presenter.showReportDialog();
                        }
                    }
                    return true;
                }
                return false;
            }

        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // The hit test tells what was under the touch. Only images and image links offer
                // saving, yet the listener returns true for every type, so every long press is
                // consumed.
                WebView.HitTestResult result = webView.getHitTestResult();
                int type = result.getType();

                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    showTwoButtonDialog("保存图片到本地？", "确认", "取消", (View v1) -> {
                        dismissDialog();

                        // The callback posts the path to imageSaveHandler as a Message, so saving
                        // and the toast run on that handler's thread.
                        ImageDownloader.downloadToCache(result.getExtra(), new ImageDownloader.DownloadCallback() {
                            @Override
                            public void onResult(String path) {
                                Message message = Message.obtain();
                                message.obj = path;
                                imageSaveHandler.sendMessage(message);
                            }
                        });
                    }
                    ,(View v2) -> {
                        dismissDialog();
                    });

                }

                return true;
            }
        });
    }

    /**
     * Saves the cached file to the album as a video or an image, as MediaTypeUtils.isVideo
     * decides, then shows a toast. It is created with the no-argument Handler constructor while
     * the activity is constructed, so messages are handled on that thread's looper.
     */
    Handler imageSaveHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path  = (String) msg.obj;
            if(MediaTypeUtils.isVideo(path)) {
                FileOpenUtil.saveVideoToAlbum(BaseApp.getAppContext2(), path);
            } else {
                FileOpenUtil.saveImageToAlbum(BaseApp.getAppContext2(), path);
            }

            ToastUtils.toast("图片保存成功");
        }
    };

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    // true clears the fullscreen window flag, false sets it
    private void setFullscreenFlag(boolean enable) {
        int flag = enable ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * A second fullscreen request while one is shown is refused by telling its callback it is
     * hidden. Otherwise the view is wrapped in a FullscreenHolder on top of the decor view, the
     * window goes fullscreen, and the callback is kept for exitFullscreen.
     */
    private void enterFullscreen(final View view, final WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(this);
        fullscreenHolder.addView(view, FULL_SCREEN_PARAMS);
        decor.addView(fullscreenHolder, FULL_SCREEN_PARAMS);
        customView = view;
        setFullscreenFlag(false);
        customViewCallback = callback;
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onShareClicked(View v) {
        presenter.share();
    }

    /**
     * Pull-to-refresh reloads the same article through the presenter.
     */
    private void onRefresh() {
        presenter.loadContent(articleId);
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        ibtn_back.setOnClickListener(v ->onBackClicked(v));
        tv_share.setOnClickListener(v -> onShareClicked(v));
        srl_refresh.setOnRefreshListener(() -> onRefresh());
    }

    @Override
    public void initData() {
        super.initData();

        presenter.loadContent(articleId);
    }

    @Override
    public void initView() {
        super.initView();

        srl_refresh.setColorSchemeResources(2131099829);
        mAppBar.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);


        articleId = getIntent().getStringExtra("id");
        // A missing id shows a message and returns before setupWebView and setShareInfo.
        if(TextUtils.isEmpty(articleId)) {
            showProgress("参数错误请重试");

            return;
        }
        setupWebView();

        // Share description and cover come from the Intent extras "desc" and "cover".
        presenter.setShareInfo(getIntent().getStringExtra("desc"), getIntent().getStringExtra("cover"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loads a blank page and detaches both clients before destroying the WebView. The field is
        // then nulled, so onKeyDown's null check skips it.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in this order: an open dialog, then fullscreen video, then WebView
        // history. Only when none of these applies does the default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
                return true;
            } else if (customView != null) {
                exitFullscreen();
                return true;
            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
