/*
 * Shows the pages of one album in a three-column grid with pull-to-refresh, and offers sharing a
 * link to the album through WeChat. initView reads albumId and studentName from the intent, sets
 * up the grid and requests the pages from the presenter, which reaches the list and refresh views
 * through the AlbumMadePageView getters. It also creates the WeChat API object and the share
 * popup. Both share handlers dismiss the popup and send a webpage message built from albumId and a
 * timestamp, so they rely on initView having run.
 */
package com.syderio.director.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.presenter.AlbumMadePagePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.view.AlbumMadePageView;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AlbumMadePreviewMainActivity extends BaseActivity<AlbumMadePageView, AlbumMadePagePresenter> implements AlbumMadePageView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String albumId;
    private String studentName;

    /**
     * Built by initSharePopup; two of its buttons call the share handlers below.
     */
    private AnchoredPopupWindow sharePopup;

    private IWXAPI wxApi;// 微信分享客户端对象

    /**
     * Gives each request a distinct transaction string. For example, prefix "webpage" at 1000 ms
     * gives "webpage1000", and a null prefix yields just the millisecond count.
     */
    private String generateTransactionId(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * Of the three views looked up, two start a share and the third is hidden.
     */
    private void bindPopupViews(View popupView) {
        popupView.findViewById(2131363327).setOnClickListener(this::shareToSession);
        popupView.findViewById(2131363268).setOnClickListener(this::shareToTimeline);
        popupView.findViewById(2131363205).setVisibility(View.GONE);
    }

    private void shareToSession(View v) {
        sharePopup.dismiss();

        // The up parameter carries the current time in milliseconds, so the link changes with each
        // share.
        String url = AppConstants.BASE_URL + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" + TimeUtils.getNowMills();

        // The session and timeline handlers differ only in the scene passed here.
        shareWebpage(url, SendMessageToWX.Req.WXSceneSession);
    }

    private void shareToTimeline(View v) {
        sharePopup.dismiss();

        String url = AppConstants.BASE_URL + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" + TimeUtils.getNowMills();

        shareWebpage(url, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void refreshAlbum() {
        // Called by the swipe-to-refresh listener. It passes false, where the first load in
        // initView passes true.
        presenter.loadPages(false, albumId);
    }

    private void shareWebpage(String url, int scene) {
        // 初始化 WXWebpageObject，填写网页 URL
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // studentName is concatenated as it came from the intent, so a missing extra shows up as
        // the text null.
        msg.title = "快来看一看" + studentName + "的相册啦";
        msg.description = "相册定制，记录孩子的成长瞬间";
        // The thumbnail is decoded from a bundled drawable on every share, then converted to bytes
        // for thumbData.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231911);
        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);

        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransactionId("webpage");
        req.message = msg;
        req.scene = scene;

        // 调用 api 接口，发送数据到微信
        wxApi.sendReq(req);
    }

    @Override
    protected AlbumMadePagePresenter createPresenter() {
        return new AlbumMadePagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_preview_main;
    }

    /**
     * Inflates the share layout and wires its buttons, then configures a full-width, focusable
     * popup behind a semi-transparent mask. clearAnchors runs first, so mAppBar from the base
     * activity is the only anchor in effect.
     */
    public void initSharePopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.share_main_layout, null);
        bindPopupViews(popupView);

        sharePopup = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(2131952084);
        sharePopup.setAnimStyle(-1);
        sharePopup.setMaskColor(Color.parseColor("#a0000000"));
        sharePopup.clearAnchors();
        sharePopup.setBottomAnchor(mAppBar);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initView() {
        setTitle("预览相册");

        albumId = getIntent().getStringExtra("albumId");
        studentName = getIntent().getStringExtra("studentName");

        // Three columns with spacing 10. The decoration's column count matches the layout
        // manager's so that the spacing lines up.
        final FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 10, true, true));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshAlbum);
        // Load-more is off, so new data arrives only from the first load and from pull-to-refresh.
        recyclerView.setLoadMoreEnable(false);

        presenter.loadPages(true, albumId);

        // Created before initSharePopup, so the share buttons, which are only reachable through
        // the popup, always find wxApi set.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        initSharePopup();
    }
}
