/*
 * Shows a payment screen for an amount passed in cents through the launching Intent, and hands
 * order submission, payment start and result polling to SchoolPayPresenter, which gets this
 * activity as its WebPageViews. Three panels share the layout: rl_select holds the method picker
 * and pay button, ll_result holds the waiting or completed state, and rl_webview holds an embedded
 * WebView. initView checks the extras, formats the amount and configures the WebView. It starts
 * the order at once for zero-amount PAY_FOR 1 orders and for PAY_FOR 2 and 3; other orders wait
 * for the pay button. Closing the web panel with its button or back triggers a result poll, as
 * does resuming after a pause while the picker and web panel are both hidden.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.presenter.SchoolPayPresenter;
import com.syderio.director.view.WebPageViews;
import com.syderio.director.ui.base.BaseActivity;

public class PaySelectActivity extends BaseActivity<WebPageViews, SchoolPayPresenter> implements WebPageViews {

    /**
     * Result panel; showPayingState shows it in its waiting form, with ll_wait visible and
     * ll_complete and tv_back_page hidden.
     */
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.ll_wait)
    LinearLayout ll_wait;
    @BindView(R.id.tv_can)
    TextView tv_can;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_open_order)
    TextView tv_open_order;
    @BindView(R.id.tv_back_page)
    TextView tv_back_page;

    /**
     * Method picker panel, visible on entry and hidden by showPayingState.
     */
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.iv_uppay)
    ImageView iv_uppay;
    @BindView(R.id.iv_wxpay)
    ImageView iv_wxpay;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rl_wxpay;
    @BindView(R.id.rl_uppay)
    RelativeLayout rl_uppay;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    /**
     * Web panel; onResume and onBackPressed branch on its visibility, and closeWebView hides it.
     */
    @BindView(R.id.rl_webview)
    RelativeLayout rl_webview;
    @BindView(R.id.tv_closeweb)
    TextView tv_closeweb;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Selected method, passed to startCampusPay and startVideoPay from onPayClick; only
     * selectPayMethod changes it.
     */
    private boolean useWechatPay = true;
    /**
     * Order kind from the PAY_FOR extra. A value of -1 means the extra is absent and makes
     * initView finish, while 1, 2 and 3 pick which presenter call starts the order.
     */
    private int payFor = -1;

    /**
     * Set from the Intent only when payFor is 3, then passed to startAlbumPay.
     */
    private int count;
    private String albumId;

    /**
     * Required when payFor is 1, and passed to both submitFreeSchoolOrder and startCampusPay.
     */
    private String school;

    /**
     * Cleared in onPause so that onResume can tell a return from the first start. It stays false
     * afterwards, so every later resume can poll.
     */
    private boolean active = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_select;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(2131887434));

        ll_result.setVisibility(View.GONE);
        rl_select.setVisibility(View.VISIBLE);

        // Amount is a long in cents, with -1 meaning absent; a value of 0 still passes this check
        // and selects the free-order paths below.
        long amount = getIntent().getLongExtra("PAY_AMOUNT", -1);
        String name = getIntent().getStringExtra("receiverName");
        String phone = getIntent().getStringExtra("receiverPhone");
        String area = getIntent().getStringExtra("receiverArea");
        String addr = getIntent().getStringExtra("receiverAddress");

        payFor = getIntent().getIntExtra("PAY_FOR", -1);

        if (amount == -1 || payFor == -1) {
            ToastUtils.showShort("订单错误，请重试");
            finish();
            return;

        }
        else {
            // Cents become two decimals, e.g. 1990 / 100.0 = 19.9, printed as 19.90 on both the
            // amount label and the pay button.
            tv_amount.setText(String.format("%.2f", amount/100.0));
            tv_pay.setText("支付¥" + String.format("%.2f", amount/100.0));
        }

        // WeChat is marked selected by default, matching the initial value of useWechatPay.
        selectPayMethod(true);

        // WebView settings and clients are in place before any presenter call below starts.
        initWebView();

        school = getIntent().getStringExtra("PAY_SCHOOL");
        // A payFor 1 order with an empty PAY_SCHOOL ends the screen. With a school and a zero
        // amount it is submitted as free at once, while a non-zero payFor 1 order leaves the
        // picker up for onPayClick.
        if (payFor == 1 && TextUtils.isEmpty(school)) {
            ToastUtils.showShort("校园缴费订单错误，请重试");
            finish();
            return;
        }
        else if (payFor == 1 && amount == 0) {
            showPayingState();
            presenter.submitFreeSchoolOrder(school);
        }
        else if (payFor == 2) {
            if (amount == 0) {
                showPayingState();
                presenter.submitFreeCommitteeOrder();
            }
            else {
                showPayingState();
                presenter.startVideoPay(true, payFor);
            }
        }
        else if (payFor == 3) {
            // payFor 3 always starts payment straight away, using the receiver extras read above
            // (null when absent) and a count that defaults to 0.
            albumId = getIntent().getStringExtra("albumId");
            count = getIntent().getIntExtra("count", 0);
            showPayingState();
            presenter.startAlbumPay(albumId, count, name, phone, area, addr, true, 3);
        }


    }

    /**
     * Replaces the picker with the result panel in its waiting form, with a fixed image and text
     * and no back link.
     */
    private void showPayingState() {
        setTitle(getString(2131887432));

        ll_result.setVisibility(View.VISIBLE);
        rl_select.setVisibility(View.GONE);
        ll_complete.setVisibility(View.GONE);
        ll_wait.setVisibility(View.VISIBLE);
        tv_back_page.setVisibility(View.GONE);

        iv_result.setImageResource(2131231770);
        tv_result.setText(2131887512);

    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        rl_wxpay.setOnClickListener(this::onWechatPayClick);
        // The union-pay row only shows an error toast and never selects that method.
        rl_uppay.setOnClickListener(this::onUnionPayClick);

        tv_pay.setOnClickListener(this::onPayClick);
        tv_can.setOnClickListener(this::onCancelClick);
        tv_refresh.setOnClickListener(this::onRefreshClick);
        tv_complete.setOnClickListener(this::onCompleteClick);
        tv_open_order.setOnClickListener(this::onOpenOrderClick);
        // Wired to the same result as tv_complete, but hidden from the start.
        tv_open_order.setVisibility(View.GONE);
        tv_back_page.setOnClickListener(this::onBackPageClick);
        tv_closeweb.setOnClickListener(this::onCloseWebClick);
    }

    private void onWechatPayClick(View view) {
        selectPayMethod(true);
    }

    private void onUnionPayClick(View view) {
        showErrorToast(getString(2131887401));
    }

    /**
     * Only payFor 1 and 2 reach a presenter call here. payFor 3 orders and zero-amount payFor 1
     * orders never show the picker, because initView starts them directly.
     */
    private void onPayClick(View view) {
        showPayingState();
        if (payFor == 1)
            presenter.startCampusPay(school, useWechatPay, payFor);
        else if (payFor == 2)
            presenter.startVideoPay(useWechatPay, payFor);

    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onRefreshClick(View view) {
        // Manual poll with true, the same flag that closeWebView(true) uses; the automatic poll in
        // onResume passes false.
        presenter.pollPayResult(true);
    }

    private void onCompleteClick(View view) {
        // 1094 is the result code that both completion buttons return to the caller; cancel and
        // back-page finish without setting it.
        setResult(1094);
        finish();
    }

    private void onOpenOrderClick(View view) {
        setResult(1094);
        finish();
    }

    private void onBackPageClick(View view) {
        finish();
    }

    private void onCloseWebClick(View view) {
        closeWebView(true);
    }

    /**
     * Stores the choice and swaps the same two images between the rows, so exactly one row shows
     * as selected.
     */
    public void selectPayMethod(boolean isWechatPay) {
        useWechatPay = isWechatPay;
        if (useWechatPay) {
            iv_wxpay.setImageResource(2131232304);
            iv_uppay.setImageResource(2131232305);
        }
        else {
            iv_wxpay.setImageResource(2131232305);
            iv_uppay.setImageResource(2131232304);
        }
    }

    @Override
    protected SchoolPayPresenter createPresenter() {
        return new SchoolPayPresenter(this);
    }

    @Override
    public WebView getWebView() {
        return webview;
    }

    /**
     * These getters hand this layout's views to the presenter under the interface's generic names,
     * e.g. tv_back_page as title text, rl_webview as header layout, ll_wait as bottom layout and
     * iv_result as back image.
     */
    @Override
    public TextView getTitleText() {
        return tv_back_page;
    }

    @Override
    public RelativeLayout getHeaderLayout() {
        return rl_webview;
    }

    @Override
    public TextView getProgressText() {
        return tv_result;
    }

    @Override
    public LinearLayout getBottomLayout() {
        return ll_wait;
    }

    @Override
    public LinearLayout getToolbarLayout() {
        return ll_complete;
    }

    @Override
    public ImageView getBackImage() {
        return iv_result;
    }

    /**
     * Asks the package manager for activities that accept a VIEW intent for the URL with the
     * default category; an empty list means no app can open it.
     */
    private boolean canResolveUrl(String url) {
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> list = BaseApp.getAppContext2().getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Returns true only when an app was found and started; any exception during lookup or launch
     * is caught and reported as false.
     */
    public boolean tryOpenExternalApp(String url) {
        try {
            if (canResolveUrl(url)) {
                Intent target = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                // The app opens in a new task, reusing its top instance if that instance is
                // already on top.
                target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(target);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Hides the web panel and loads about:blank so the old page stops running; reload true polls
     * right away, as after the close button or back. The external-app path passes false, and the
     * poll then comes from onResume once the user returns.
     */
    private void closeWebView(boolean reload) {
        rl_webview.setVisibility(View.GONE);
        webview.stopLoading();
        webview.loadUrl("about:blank");
        if (reload)
            presenter.pollPayResult(true);
    }

    private void initWebView() {
        webview.setVerticalScrollBarEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript, DOM storage and database storage are enabled, and caching is off so each
        // load goes to the network. On API 21 and up, HTTP content inside HTTPS pages is refused.
        WebSettings settings = webview.getSettings();
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                // The bar hides above 90 percent and otherwise shows the value, e.g. 45 shows it
                // at 45 while 95 hides it; the visibility checks skip redundant changes.
                if (newProgress > 90){
                    if (progressBar.getVisibility() != View.GONE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(final WebView view, final String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String msg = "url=" + url;

                // the page asks to close the web view
                if (url.startsWith("js://webview")) {
                    // performClick goes through onCloseWebClick, so this is the same as the user
                    // tapping close: the panel closes and the result is polled.
                    tv_closeweb.performClick();
                    return true;
                }
                else if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ftp")) {
                    return false;
                }

                // other schemes are handed to an external app
                if (PaySelectActivity.this.tryOpenExternalApp(url)) {
                    // On success the panel closes without polling; if no app handles the URL, it
                    // is still consumed and the page stays.
                    closeWebView(false);
                }
                return true;
            }

        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed along with the activity.
        webview.onPause();
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
        // Polls with false only while paying: the picker and web panel are hidden, the presenter
        // exists, and a pause has already happened, e.g. on return from an external payment app.
        if (rl_select.getVisibility() == View.GONE && presenter != null && rl_webview.getVisibility() == View.GONE && !active) {
            presenter.pollPayResult(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open web panel and polls, and leaves the screen only when no page
        // is showing.
        if (rl_webview.getVisibility() == View.VISIBLE)
            closeWebView(true);
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Blanks and stops the page, detaches both clients, which as inner classes refer to this
        // activity, and destroys the WebView. The field is then null, so nothing may touch webview
        // after this point.
        webview.loadUrl("about:blank");
        webview.stopLoading();
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.destroy();
        webview = null;
    }

}
