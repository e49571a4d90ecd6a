/*
 * Shows a web page, loaded from a URL or from inline HTML, in an X5 WebView and connects it to
 * native features through a JavaScript bridge registered as AlbumUtil. It also adds notice and
 * album actions around the page. init copies the launch extras into fields. initView then
 * configures the WebView, decides from those fields which toolbar menus and popups to build, and
 * starts the notice load when both a poster and a message id are present. Popup clicks lead to
 * WeChat sharing, forwarding to an IM chat (answered in onActivityResult under request codes 101
 * or 102), approval, deletion, or album-video polling. Every network call stores its handle in the
 * one subscription field, so a newer request replaces the handle that the cancel callbacks
 * unsubscribe.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cunoraz.gifview.library.GifView;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.AlbumVideoBean;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetAlbumVideoResponse;
import com.syderio.director.model.response.GetNoticeResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ChatLauncher;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.UriPathUtils;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.WebViewJsBridge;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.view.EmptyHolder;
import com.syderio.director.view.AppDataListener;
import com.syderio.director.view.StringSelectionListener;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.TUIChatConstants;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yalantis.ucrop.UCrop;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * web页面
 */
public class WebViewActivity extends BaseActivity implements StringSelectionListener, AppDataListener, EmptyHolder {

    /**
     * Bound by ButterKnife and set to null in onDestroy, which is why the callbacks that run
     * JavaScript check it for null first.
     */
    @BindView(R.id.wv_content)
    WebView mWebView;
    @BindView(R.id.gif_loading)
    GifView gif_loading;
    //微信
    private IWXAPI wxApi;

    private View approvalPopupView;//审核页面
    /**
     * Created only by initApprovalPopup, which runs only for a record that is still pending, so
     * toggleApprovalPopup checks it for null.
     */
    private AnchoredPopupWindow approvalPopup;//审核弹出菜单
    /**
     * Read from the "showMore" extra (false when absent). Together with a non-empty albumId, it
     * switches on the album toolbar menu.
     */
    private boolean showMore;
    /**
     * Stays null until initMoreMenuPopup runs, which happens for a notice with a poster or after a
     * successful approval. The menu-click handlers dereference it.
     */
    private CustomPopWindow moreMenuPopup = null;//更多菜单

    private Intent launchIntent;
    private Bundle extras;
    private boolean pageLoading = false;

    //传递过来的参数
    private String url;
    /**
     * When non-empty, this HTML is rendered in place of url.
     */
    private String htmlData;
    private String title;
    private String schoolSetData;//学校的组件设置数据
    /**
     * Checked in initView and again on every finished page load, so a change made through
     * setHideTopBar shows up at the next onPageFinished.
     */
    private boolean hideTopBar;//隐藏顶部
    /**
     * Comes from the "title2" extra and is used as the title of WeChat notice shares.
     */
    private String shareTitle;
    /**
     * Supplies the WeChat share thumbnail and, together with msgId, switches on the notice
     * more-menu in initView.
     */
    private String posterImg;
    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;//视频播放全屏的容器
    /**
     * Filled from the extras, parsed from an album URL in onPageStarted, or set through setAlbumId
     * or showSharePopup. The album share and video calls read whichever value came last.
     */
    private String albumId;//相册编号
    private String ownerName;//相册拥有者
    /**
     * Non-null exactly while a full-screen video view sits in video_fullView. Both
     * isCustomViewShowing and onHideCustomView rely on this.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Kept in a field so that exitFullscreenVideo can call onHideCustomView directly, without
     * waiting for the engine to do it.
     */
    private AlbumWebChromeClient chromeClient;
    private String msgId;//消息编号
    private String noticeId;//通告编号
    private String content;//消息内容
    /**
     * Starts as the serialized "data" extra and is replaced by the server copy in onNoticeLoaded.
     * The approval popup changes its ApprovalStatus in place before anything is submitted.
     */
    private MessageRecord messageRecord;
    /**
     * Holds at most one pending permission request. onRequestPermissionsResult delivers the result
     * to it and then clears it.
     */
    private PermissionResultCallback permissionCallback;//权限回调
    /**
     * Set in onShowFileChooser and answered by pickMedia's callbacks with either the chosen file
     * URI or null.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private int noticeType;//消息类型
    private boolean awaitingNotice = false;
    private String fromUserId;//消息发布者用户编号
    private int approvalStatusArg;//序列化过来的审核状态
    /**
     * Sent inside the 20023 (delete) and 20030 (approval) events so that the list screen can find
     * the right tab.
     */
    private int tabIndex;//标签位置

    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;//更多菜单

    /**
     * Serves the page's AlbumUtil calls. The activity also asks it about upload state, the
     * back-disable flag and the picture fragment.
     */
    private WebViewJsBridge albumJsInterface;//相册h5页面交互

    /**
     * Shared by every request in this activity, so cancelApprovalRequest, cancelDeleteRequest,
     * cancelNoticeRequest and cancelRequest all unsubscribe whatever request was started last.
     */
    public Subscription subscription;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Comes from the "pos" extra and is carried into the delete and approval events so that the
     * caller can update that row.
     */
    private int position;//点击的条目位置

    private final String signImagePath = FileUtils2.getAppDir() + "my_sign.jpg";

    private View sharePopupView;//公共分享
    /**
     * initSharePopup builds the notice version; initAlbumSharePopup replaces it with the album
     * version. Whichever was built last is the one shown.
     */
    private AnchoredPopupWindow sharePopup;//公共分享
    /**
     * Aspect ratio stored by openImageChooser and applied later, in setCropAspect, when UCrop
     * starts.
     */
    private int cropAspectX;
    private int cropAspectY;
    /**
     * Holds the cropped image as a single LocalMedia and is then replaced by the compressed copies
     * before upload.
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Checked on the UI thread just before upload, so a cancelled dialog stops the upload even
     * when compression has already finished.
     */
    private boolean imageProcessingCancelled;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the requests below are made directly through DirectorApi.
        return null;
    }

    /**
     * Extras that are missing leave null strings, 0 ints and false booleans, and later code
     * branches on these defaults. Registration happens after the try block, so it also runs when
     * reading the extras fails.
     */
    @Override
    public void init() {
        try {
            launchIntent = getIntent();
            extras = launchIntent.getExtras();
            if (extras != null) {
                url = extras.getString("url");
                htmlData = extras.getString("htmlData");
                title = extras.getString("title");
                hideTopBar = extras.getBoolean("hideTopBar");
                shareTitle = extras.getString("title2");
                posterImg = extras.getString("posterImg");
                albumId = extras.getString("albumId");
                showMore = extras.getBoolean("showMore", false);
                msgId = extras.getString("msgId");
                noticeId = extras.getString("noticeId");
                content = extras.getString("content");

                // Selects which items the more menu shows (22 and 2 are the special cases) and is
                // sent with the getNotice request.
                noticeType = extras.getInt("type_notice");
                approvalStatusArg = extras.getInt("ApprovalStatus");
                position = extras.getInt("pos");
                fromUserId = extras.getString("FromUserId");
                tabIndex = extras.getInt("tab_index");
                schoolSetData = extras.getString("schoolSetData");
                // An exception here, for example from the cast, finishes the activity through the
                // catch below.
                messageRecord = (MessageRecord) extras.getSerializable("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);

        // JavaScript is required both for the AlbumUtil bridge and for the evaluateJavascript
        // callbacks such as GetH5Back and HaveAppData.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        // 设置允许js弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);

        //缩放控件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAppCacheEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDomStorageEnabled(true);
        // Together with overview mode below, the page is laid out at its viewport width and then
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(0);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        // 允许https页面加载http资源
        webSettings.setMixedContentMode(0);

        webSettings.setSafeBrowsingEnabled(false);

        // Scripts loaded from file URLs may not reach other origins or other files.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        mWebView.setVerticalScrollbarOverlay(true);

        // The client handles title changes, album-id parsing, non-http links and SSL errors.
        mWebView.setWebViewClient(new AlbumWebViewClient());

        chromeClient = new AlbumWebChromeClient();
        mWebView.setWebChromeClient(chromeClient);

        // The activity is passed for all four parameters; it serves as the host and as each
        // listener it implements (StringSelectionListener, AppDataListener, EmptyHolder).
        albumJsInterface = new WebViewJsBridge(this, this, this, this);

        // Page scripts reach the bridge as window.AlbumUtil, so this name must match what the H5
        // pages call.
        mWebView.addJavascriptInterface(albumJsInterface, "AlbumUtil");

        String ua = mWebView.getSettings().getUserAgentString();
        // The marker is appended with no separator, e.g. "...Safari/537.36" becomes
        // "...Safari/537.36congmiqq_app", which pages can look for to detect the app.
        mWebView.getSettings().setUserAgentString(ua + "congmiqq_app");

        if (StringUtils.isEmpty(htmlData)) {
            mWebView.loadUrl(url);
        } else {
            // A null base URL means relative links inside htmlData have nothing to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }

        // This runs before the page has loaded; onReceivedTitle overwrites the title once the page
        // reports its own.
        setTitle(TextUtils.isEmpty(title) ? mWebView.getTitle() : title);//填充标题

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // Built unconditionally, so the notice share popup exists before any menu can open it.
        initSharePopup();
        // A notice page with a poster gets the more menu, and its full record is fetched from the
        // server.
        if (!StringUtils.isEmpty(posterImg) && !StringUtils.isEmpty(msgId)) {
            //消息页,有海报
            initMoreMenuPopup();
            setMoreButtonStyle(R.mipmap.more_0525, 20, 5);
            // The toolbar button and rl_toolBar_more both open the same drop-down.
            setMoreButton(true, this::showMoreMenu);
            rl_toolBar_more.setOnClickListener(this::showMoreMenuOnClick);
            loadNoticeDetail(noticeId);
        }

        // Status 1 means pending. The approval popup in this file sets 2 for approve and 3 for
        // reject.
        if (messageRecord != null && messageRecord.ApprovalStatus == 1) {//待审核
            ll_bottom.setVisibility(View.VISIBLE);
            btnSubmit.setText("去审核");
            initApprovalPopup();
            btnSubmit.setOnClickListener(this::toggleApprovalPopup);
        } else if (!StringUtils.isEmpty(albumId) && showMore) {//显示电子相册页面
            setToolbarMoreVisible(true);
        }

        // An album URL turns on the album menu regardless of the extras. This can call
        // setToolbarMoreVisible a second time, which rebuilds the album share popup.
        if (url != null && url.contains("mobileWeb/h5Album/index.html")) {//显示电子相册页面
            setToolbarMoreVisible(true);
        }

        if (url != null && url.contains("mobileWeb/broadcast")) {//广播页面
            // Broadcast pages ask for the recording permission in advance, before the page
            // requests audio.
            albumJsInterface.getRecordPermission();
        }
        // onPageFinished repeats this check, because otherwise it would show the bar again.
        if (hideTopBar && mAppBar != null) {//隐藏toolbar
            mAppBar.setVisibility(View.GONE);
        }
    }

    private class AlbumWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished load shows the app bar again unless hideTopBar is set.
            pageLoading = false;
            if (hideTopBar && mAppBar != null) {
                mAppBar.setVisibility(View.GONE);
            } else {
                if (mAppBar != null)
                    mAppBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            pageLoading = true;
            // The editor page gets a fixed title unless the URL carries autoImgs.
            if (url.contains("mobileWeb/editAlbum/index.html") && !url.contains("autoImgs")) {
                setTitle("编辑相册");
            } else {
                setTitle(TextUtils.isEmpty(title) ? mWebView.getTitle() : title);
                if (url.contains("mobileWeb/h5Album/index.html?id=") && !url.contains("autoImgs")) {
                    // 从相册地址中截取32位相册编号
                    String albumInfo = url.replace(AppConstants.BASE_URL, "").replace("mobileWeb/h5Album/index.html?id=", "");
                    // The id is taken as exactly the first 32 characters after the prefix, e.g.
                    // BASE_URL + "mobileWeb/h5Album/index.html?id=" + a 32-char id + "&buy=0"
                    // yields just the id. The URL must therefore carry at least 32 characters
                    // after id=.
                    albumId = albumInfo.substring(0, 32);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Schemes other than http and https are passed to the system as ACTION_VIEW.
                // Returning true stops the WebView from trying to load them itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If no app can handle the scheme, startActivity throws and the link does nothing,
                // but the load is still claimed.
                return true;
            }
            // http and https links continue loading inside this WebView.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load rather than proceeding.
            handler.cancel();
        }
    }

    public class AlbumWebChromeClient extends WebChromeClient {
        private View mVideoLoadingProgressView;//视频loading页面

        @Override
        public void onReceivedTitle(WebView view, String s) {
            // The page's own title replaces any title passed in the extras.
            setTitle(s);
            super.onReceivedTitle(view, s);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once and reused for every later video that is loading.
            if (mVideoLoadingProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(WebViewActivity.this);
                mVideoLoadingProgressView = inflater.inflate(R.layout.video_load_progress, null);
            }

            return mVideoLoadingProgressView;
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // Only one full-screen view is allowed. A second request is refused at once through
            // its own callback.
            if (customView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            // Lets the sensor rotate the screen while the video is full screen; onHideCustomView
            // releases this lock.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mWebView.setVisibility(View.INVISIBLE);//mWebView隐藏
            video_fullView.addView(view);//把视频内容展示容器进行显示，显示webview中的内容
            customView = view;
            WebViewActivity.this.customViewCallback = customViewCallback;
            video_fullView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The OS recording permission is requested through the bridge, but the page is granted
            // every resource it asked for right away, without waiting for that result.
            albumJsInterface.getRecordPermission();
            runOnUiThread(new Runnable() {
                @Override
                @TargetApi(23)
                public void run() {
                    request.grant(request.getResources());
                }
            });
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when not in full screen, so the engine and exitFullscreenVideo can both
            // call it.
            if (customView == null) {//不是全屏播放状态
                return;
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            customView.setVisibility(View.GONE);
            video_fullView.removeView(customView);
            customView = null;
            video_fullView.setVisibility(View.GONE);
            // The engine is told the view is gone only after it has been detached and the WebView
            // is about to reappear.
            customViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // The callback is kept until pickMedia answers. An "image/..." first type opens the
            // image picker; any other type (e.g. "video/mp4") opens the video picker. With no
            // accept types nothing is launched, although true is still returned.
            WebViewActivity.this.filePathCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                if (acceptTypes[0].startsWith("image/")) {
                    pickMedia(0);
                } else {
                    pickMedia(1);
                }
            }
            return true;
        }
    }

    private void pickMedia(int type) {//type: 0 图片  1 视频
        // Launches the single-selection picker for images when type is 0 and for videos otherwise.
        PictureSelectorHelper.getInstance().launchSingleSelection(type == 0 ? SelectMimeType.ofImage() : SelectMimeType.ofVideo(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result.size() > 0) {
                    // The file URI is built from the path that UploadRequestBuilder chooses for
                    // the picked item, and that URI is what the page receives.
                    Uri uri = Uri.fromFile(new File(UploadRequestBuilder.getUploadPath(result.get(0))));
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                    filePathCallback = null;
                } else {
                    // Passing null tells the page that no file was chosen.
                    filePathCallback.onReceiveValue(null);
                }
            }

            @Override
            public void onCancel() {
                filePathCallback.onReceiveValue(null);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the view and the JavaScript timers stops page work while the activity is hidden;
        // onResume restarts both.
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
        // Unless landscape was requested explicitly, orientation goes back to unspecified, which
        // clears the portrait lock set by exitFullscreenVideo.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 comes from the notice forward (forwardNoticeToChat). ChatForwardMemberActivity
        // answers with result 101 and the chosen chats in "data".
        if (requestCode == 101 && resultCode == 101) {//将信息从其他会话返回过来了
            if (data != null) {
                ArrayList<ChatGroupListBean> preSelectData = (ArrayList<ChatGroupListBean>) data.getSerializableExtra("data");
                if (preSelectData == null || preSelectData.size() == 0) {
                    return;
                }
                for (ChatGroupListBean bean : preSelectData) {
                    // A non-empty groupId means a group chat (type 2); otherwise the chat is a
                    // single chat with the user id (type 1).
                    boolean groupChat = !StringUtils.isEmpty(bean.getGroupId());
                    String id = groupChat ? bean.getGroupId() : bean.getUserId();
                    Gson mGson = new Gson();
                    CustomHelloMessage message = new CustomHelloMessage();
                    message.text = "请查看新的通知";
                    // The same notice URL is shared to WeChat in shareNoticeWebpage, with the
                    // school id read from preferences.
                    message.link = AppConstants.BASE_URL + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
                    message.businessID = "text_link";
                    message.version = TUIChatConstants.version;
                    String phoneData = mGson.toJson(message);

                    // The JSON payload becomes the custom data, and the plain text serves as both
                    // the description and the extension bytes.
                    TUIMessageBean mCustomMessage = ChatMessageBuilder.buildCustomMessage(phoneData, message.text, message.text.getBytes());
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setChatName(SPUtils.getInstance().getString("trueName"));
                    chatInfo.setId(id);
                    chatInfo.setType(groupChat ? 2 : 1);
                    // Each recipient gets its own send, so every success shows its own dialog.
                    // "前往" opens the chat list when several chats were chosen and goes straight
                    // into the chat when only one was.
                    new ChatProvider().sendMessage(mCustomMessage, chatInfo, false, new IUIKitCallback<TUIMessageBean>() {
                        @Override
                        public void onSuccess(TUIMessageBean data) {
                            showTwoButtonDialog("分享成功,前往聊聊查看吗？", "前往", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismissDialog();
                                    if (preSelectData.size() > 1) {//跳转到聊天列表页面
                                        openActivity(OldChatGroupListActivity.class);
                                    } else {//走到单聊页面
                                        ChatLauncher.startChat(id, SPUtils.getInstance().getString("trueName"), bean.isParentsShutUp(), bean.getGroupType() == 2, groupChat ? 2 : 1);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismissDialog();
                                }
                            });
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            // The IM error text is shown after a failure prefix.
                            showSuccessToast("分享失败:" + errMsg);
                        }
                    });
                }
            }
        } else if (requestCode == 102 && resultCode == 101) {//将信息从其他会话返回过来了-相册分享
            if (data != null) {
                ArrayList<ChatGroupListBean> preSelectData = (ArrayList<ChatGroupListBean>) data.getSerializableExtra("data");
                if (preSelectData == null || preSelectData.size() == 0) {
                    return;
                }
                for (ChatGroupListBean bean : preSelectData) {
                    boolean groupChat = !StringUtils.isEmpty(bean.getGroupId());
                    String id = groupChat ? bean.getGroupId() : bean.getUserId();
                    Gson mGson = new Gson();
                    CustomHelloMessage message = new CustomHelloMessage();
                    message.text = "快来看一看" + ownerName + "的相册啦";
                    // The "up" parameter is the current time in milliseconds, so every share
                    // produces a different link for the same album.
                    message.link = AppConstants.BASE_URL + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" + TimeUtils.getNowMills();
                    message.businessID = "text_link";
                    message.version = TUIChatConstants.version;
                    String phoneData = mGson.toJson(message);

                    TUIMessageBean mCustomMessage = ChatMessageBuilder.buildCustomMessage(phoneData, message.text, message.text.getBytes());
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setChatName(SPUtils.getInstance().getString("trueName"));
                    chatInfo.setId(id);
                    chatInfo.setType(groupChat ? 2 : 1);
                    new ChatProvider().sendMessage(mCustomMessage, chatInfo, false, new IUIKitCallback<TUIMessageBean>() {
                        @Override
                        public void onSuccess(TUIMessageBean data) {
                            showTwoButtonDialog("分享成功,前往聊聊查看吗？", "前往", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismissDialog();
                                    if (preSelectData.size() > 1) {//跳转到聊天列表页面
                                        openActivity(OldChatGroupListActivity.class);
                                    } else {//走到单聊页面
                                        ChatLauncher.startChat(id, SPUtils.getInstance().getString("trueName"), bean.isParentsShutUp(), bean.getGroupType() == 2, groupChat ? 2 : 1);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismissDialog();
                                }
                            });
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            showSuccessToast("分享失败:" + errMsg);
                        }
                    });
                }
            }
        } else if (resultCode == RESULT_OK) {
            // Code 1 is the image picker opened by openImageChooser; the chosen image goes on to
            // cropping.
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    startCrop(uri);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else if (requestCode == 3) {
                handleCropResult(data);
            }
        }
        // Checked apart from the RESULT_OK branch, because UCrop reports failure through its own
        // result code, whatever the request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data);
        }
    }

    private void showCropError(@NonNull Intent result) {
        // Falls back to a generic message when UCrop carries no Throwable.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(WebViewActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(WebViewActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // The cropped file is wrapped as a single LocalMedia, with both paths set to the file
            // path, so the compressor can read it.
            String path = UriPathUtils.getPathFromUri(this, resultUri);
            selectedMedia = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setRealPath(path);
            media.setPath(path);
            selectedMedia.add(media);
            // The flag is reset before the task starts, so a cancel left over from an earlier crop
            // cannot block this upload.
            imageProcessingCancelled = false;
            showDialogWithDismiss("图片处理中，请稍等", this::cancelImageProcessing);
            ThreadUtils.execute(processImageTask);
        } else {
            Toast.makeText(WebViewActivity.this, "裁剪出错请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelImageProcessing(LoadingDialog loadingDialog) {
        // Removing the task only stops a run that has not started yet; the flag covers a
        // compression that is already in progress.
        ThreadUtils.cancel(processImageTask);
        imageProcessingCancelled = true;
    }

    private final Runnable processImageTask = new Runnable() {
        @Override
        public void run() {
            // Compresses to AppConstants.MAX_PHOTO_SIZE off the UI thread; the result callbacks
            // move back to the UI thread before touching views or the bridge.
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> images) {
                    // From here on the compressed copies replace the cropped originals.
                    selectedMedia = PictureHelper.toLocalMedia(images);//转换之后，用这个路径
                    ThreadUtils.runOnUiThread(this::uploadSelectedImages);
                }

                private void uploadSelectedImages() {
                    if (imageProcessingCancelled) {
                        return;
                    }
                    // Upload goes through the bridge, which reports progress to the page.
                    // onBackPressed and onKeyDown check the same bridge's isUploading.
                    albumJsInterface.uploadImages(selectedMedia, null);
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> images, String errorMsg) {
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }
            });
        }
    };

    private UCrop setCropAspect(UCrop uCrop) {
        // For example, openImageChooser(16, 9) produces a 16:9 crop box.
        return uCrop.withAspectRatio(cropAspectX, cropAspectY);//裁剪比例
    }

    private void startCrop(@NonNull Uri uri) {
        // The current time in milliseconds keeps names unique, e.g. "school_set_" + millis +
        // "_edit.png" in the app directory.
        String destinationFileName = "school_set_" + TimeUtils.getNowDate().getTime() + "_edit.png";
        Uri destinationUri = Uri.fromFile(new File(FileUtils2.getAppDir() + destinationFileName));
        UCrop uCrop = UCrop.of(uri, destinationUri);
        // UCrop reports back through onActivityResult with UCrop.REQUEST_CROP or
        // UCrop.RESULT_ERROR.
        setCropAspect(uCrop)
                .start(this);
    }

    @Override
    public void afterInitData() {

    }

    @Override
    public void onBackPressed() {
        // Order matters: a running upload is cancelled first, then a page that handles its own
        // back gets GetH5Back, then the WebView history is used, and only after that does the
        // activity close.
        pageLoading = false;
        if (albumJsInterface.isUploading()) {
            albumJsInterface.cancelUpload();
            return;
        }
        if (albumJsInterface.isDisableBackBtn()) {
            // The page decides what back means; the returned value is ignored and the activity
            // stays open.
            mWebView.evaluateJavascript("GetH5Back()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        pageLoading = false;
        // Because the back key is consumed here with true, these rules run instead of
        // onBackPressed for key presses. They add a first step that leaves full-screen video.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//如果是返回键,直接截取了都不往下分发事件
            if (isCustomViewShowing()) {
                exitFullscreenVideo();
                return true;

            } else if (albumJsInterface.isUploading()) {
                albumJsInterface.cancelUpload();
                return true;

            } else if (albumJsInterface.isDisableBackBtn()) {
                mWebView.evaluateJavascript("GetH5Back()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }

            return true;
        }
        // Only keys other than back reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextSelected(String content) {
        if (mWebView == null) {
            return;
        }
        // The selected text is placed as it is inside a double-quoted argument to the page's
        // HaveAppData function; the reply is ignored.
        mWebView.evaluateJavascript("HaveAppData(\"" + content + "\")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    @Override
    public void notifyAppImageData(String data) {
        if (mWebView == null) {
            return;
        }
        // The bridge's picture-selection fragment, when one is open, is closed before the image
        // data reaches the page.
        if (albumJsInterface.getPicSelectFragment() != null) {
            albumJsInterface.getPicSelectFragment().dismiss();
        }
        mWebView.evaluateJavascript("HaveAppImageData(\"" + data + "\")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * The aspect ratio is stored before picking, so that startCrop uses it once onActivityResult
     * receives request code 1.
     */
    public void openImageChooser(int x, int y) {
        cropAspectX = x;
        cropAspectY = y;
        if (PermissionChecker.isCheckReadStorage(SelectMimeType.ofImage(), this)) { //权限判断
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            String[] mimeTypes = {"image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
        } else { // 申请权限
            String[] readPermissionArray = PermissionConfig.getReadPermissionArray(this, SelectMimeType.ofImage());
            // Kept until onRequestPermissionsResult; a grant opens the same chooser, and a denial
            // does nothing.
            permissionCallback = new PermissionResultCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                            .setType("image/*")
                            .addCategory(Intent.CATEGORY_OPENABLE);
                    String[] mimeTypes = {"image/jpeg", "image/png"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
                }

                @Override
                public void onDenied() {
                }
            };
            // The request code is not checked on return; the pending permissionCallback alone
            // decides what happens.
            ActivityCompat.requestPermissions(this, readPermissionArray, 10086);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event 30033 closes this page; event 30032 passes the signature content to the page as
        // image data.
        if (event.getMessage() == 30033) {
            finish();
        } else if (event.getMessage() == 30032) {//签名，返回app数据
            notifyAppImageData(event.getContent());
        }
    }

    /**
     * 退出全屏播放视频
     */
    public void exitFullscreenVideo() {
        // After the view is hidden the screen is locked to portrait; onResume later relaxes this
        // to unspecified.
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
    }

    /**
     * 设置是否隐藏顶部
     *
     * @param use 是否隐藏
     */
    public void setHideTopBar(boolean use) {
        // Takes effect at the next onPageFinished, which reads this flag.
        hideTopBar = use;
    }

    /**
     * 设置相册编号
     */
    public void setAlbumId(String id) {
        albumId = id;
    }

    /**
     * 视频是否全屏播放中
     *
     * @return 是/否
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
        // The decor and video container are emptied before the WebView is destroyed, and the field
        // is then set to null so later callbacks find it null. EventBus is unregistered last.
        video_fullView.removeAllViews();

        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the page instead of going back in the WebView history.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to the pending callback once and then dropped, so a later unrelated
        // result has no effect.
        if (permissionCallback != null) {
            PermissionChecker.getInstance().onRequestPermissionsResult(grantResults, permissionCallback);
            permissionCallback = null;
        }
    }

    /**
     * 发生请求错误的提示信息
     * @param t 异常
     */
    public void showRequestError(Throwable t) {
        // Posted to the main thread so it can be used as an error handler from any thread; it
        // closes the loading dialog and offers a retry message.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                showSimpleDialog("请求失败，请重试", "确定", true, view -> {
                    dismissProgress();
                    dismissDialog();
                });
            }
        });
    }

    /**
     * 初始化审核弹出菜单
     */
    public void initApprovalPopup() {
        // Built once. Accept and reject only mark the choice locally; nothing reaches the server
        // until the commit button is pressed.
        if (approvalPopup == null) {
            //1.构建一个popupwindow的布局
            View popupView = LayoutInflater.from(this).inflate(R.layout.approval_view, null);
            approvalPopupView = popupView;
            //布局中的控件设置监听
            bindApprovalPopupButtons(popupView);
            //2.创建PopupWindow对象，指定宽度和高度
            approvalPopup = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            approvalPopup.setFocusable(true);
            //3.设置动画
            approvalPopup.setBackgroundDrawable(new BitmapDrawable());
            approvalPopup.setAnimationStyle(R.style.PopupAnimationBottomAni);  // 设置弹出动画
            approvalPopup.setAnimStyle(-1);
            // Semi-transparent black mask behind the popup, anchored under the app bar.
            approvalPopup.setMaskColor(Color.parseColor("#a0000000"));//遮罩颜色
            approvalPopup.clearAnchors();
            approvalPopup.setBottomAnchor(mAppBar);
        }
    }

    private void bindApprovalPopupButtons(View popupView) {
        popupView.findViewById(R.id.iv_close).setOnClickListener(this::dismissApprovalPopup);
        popupView.findViewById(R.id.tv_commit).setOnClickListener(this::onApprovalActionClick);
        // The lambdas capture popupView so that the accept and reject handlers can restyle both
        // buttons.
        popupView.findViewById(R.id.iv_accept).setOnClickListener(v -> setApprovedStatus(popupView, v));
        popupView.findViewById(R.id.iv_accept_cancel).setOnClickListener(v -> setRejectedStatus(popupView, v));
    }

    private void dismissApprovalPopup(View v) {
        approvalPopup.dismiss();
    }

    private void setApprovedStatus(View popupView, View v) {
        // Highlights accept, clears reject, and stores status 2 locally until commit.
        popupView.findViewById(R.id.iv_accept).setBackgroundResource(R.drawable.bg_round_green);
        popupView.findViewById(R.id.iv_accept_cancel).setBackgroundResource(0);
        messageRecord.ApprovalStatus = 2;
    }

    private void setRejectedStatus(View popupView, View v) {
        // Highlights reject, clears accept, and stores status 3 locally until commit.
        popupView.findViewById(R.id.iv_accept_cancel).setBackgroundResource(R.drawable.bg_round_green);
        popupView.findViewById(R.id.iv_accept).setBackgroundResource(0);
        messageRecord.ApprovalStatus = 3;
    }

    private void onApprovalActionClick(View v) {
        approvalPopup.dismiss();
        // Status 1 (nothing chosen) and 2 both submit an approval with an empty reason. Status 3
        // asks for a reason first. Any other value only closes the popup.
        switch (messageRecord.ApprovalStatus) {
            case 1:
            case 2:
                submitApproval(2, "");
                break;
            case 3:
                // Input box for the 20-character reason named in the dialog hint.
                confirmDialogBuilder.setMultiLineInput(20);
                showTwoButtonDialogWithTitle("填写不通过理由", "请输入内容（选填，限20字）", "确认", "取消", "", v1 -> {
                    if (StringUtils.isEmpty(confirmDialogBuilder.getText())) {
                        // An empty reason is replaced by a fixed text before sending, and that
                        // text is also written into the local record.
                        messageRecord.Reason = "无不通过理由";
                        submitApproval(3, "无不通过理由");
                    } else {
                        submitApproval(3, confirmDialogBuilder.getText());
                    }
                    dismissDialog();
                }, v12 -> {
                    dismissDialog();
                });
                break;
        }
    }

    /**
     * 初始化更多菜单
     */
    public void initMoreMenuPopup() {
        // Rebuilt on every call rather than cached, so onApprovalResult can refresh which items
        // show after the status changes.
        View popupView = LayoutInflater.from(this).inflate(R.layout.more_menu_view, null);
        LinearLayout ll_forward = (LinearLayout) popupView.findViewById(R.id.ll_forward);
        LinearLayout ll_edit = (LinearLayout) popupView.findViewById(R.id.ll_edit);
        LinearLayout ll_delete = (LinearLayout) popupView.findViewById(R.id.ll_delete);
        View view_line = popupView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.view_line);
        View view_line2 = popupView.findViewById(R.id.view_line2);
        // Type 22 keeps only sharing. Type 2 hides editing and keeps sharing only for status 0 or
        // 2, so the record must already be loaded. Other types show all three items.
        if (noticeType == 22) {//作品--只显示分享
            ll_delete.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
        } else if (noticeType == 2) {
            ll_edit.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            if (messageRecord.ApprovalStatus != 0
                    && messageRecord.ApprovalStatus != 2) {//其他审核状态不显示分享
                ll_forward.setVisibility(View.GONE);
                view_line2.setVisibility(View.GONE);
            }
        }
        ll_delete.setOnClickListener(this::confirmDeleteMessage);
        ll_edit.setOnClickListener(this::openEditMessage);
        ll_forward.setOnClickListener(this::showSharePopupDefault);
        moreMenuPopup = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)//显示的布局
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .create();//创建PopupWindow
    }


    /**
     * 删除消息
     */
    private void confirmDeleteMessage(View v) {
        // The menu is closed before the delete confirmation appears.
        moreMenuPopup.dissmiss();
        showDeleteConfirm(msgId, position);
    }

    private void forwardNoticeToChat(View v) {
        sharePopup.dismiss();
        // If the IM is offline, it logs in first and then opens the picker. Request code 101 makes
        // onActivityResult send the notice link.
        if (IMUtils.isOnline) {
            Bundle bundle = new Bundle();
            bundle.putInt("forward_mode", 0);
            TUICore.startActivity(this, "ChatForwardMemberActivity", bundle, 101);
        } else {
            IMUtils.login(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forward_mode", 0);
                    TUICore.startActivity(WebViewActivity.this, "ChatForwardMemberActivity", bundle, 101);
                }

                @Override
                public void onError(int code, String desc) {
                    // A failed login is reported through showProgress.
                    showProgress("无法登陆IM，分享失败");
                }
            });
        }
    }

    /**
     * 弹出更多菜单
     */
    private void showMoreMenu(View view) {
        // Drops down under rl_toolBar_more, shifted 60dp to the left.
        moreMenuPopup.showAsDropDown(rl_toolBar_more, -UiUtils.dp2px(60), 0);
    }

    private void showSharePopupDefault(View view) {
        moreMenuPopup.dissmiss();
        // Empty strings keep the current albumId, ownerName and popup; only this entry closes the
        // more menu first.
        showSharePopup("", "");
    }

    private void showSharePopupFromMore(View view) {
        showSharePopup("", "");
    }

    private void showSharePopupFromAlbum(View view) {
        showSharePopup("", "");
    }

    /**
     * 编辑留言
     */
    private void openEditMessage(View v) {
        moreMenuPopup.dissmiss();
        Intent intent = new Intent(this, AddMessageNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", messageRecord);
        bundle.putBoolean("edit", true);
        intent.putExtras(bundle);
        // Opens the editor with the current record and an edit flag, under request code 1000.
        startActivityForResult(intent, 1000);//跳转编辑
    }

    /**
     * 设置右边按钮可见性
     */
    public void setToolbarMoreVisible(boolean visible) {
        // Apart from visibility, this always rewires both menu buttons to the share popup and
        // rebuilds the album share popup, which replaces the notice one.
        rl_toolBar_more.setVisibility(visible ? View.VISIBLE : View.GONE);
        setMoreButtonStyle(R.mipmap.more_0525, 20, 5);
        setMoreButton(true, this::showSharePopupFromAlbum);
        rl_toolBar_more.setOnClickListener(this::showSharePopupFromMore);
        initAlbumSharePopup();
    }

    /**
     * 删除成功的回调
     */
    private void onDeleteResult(int pos, CustomResponse response) {
        int code = response.code;
        dismissProgress();
        // On success, event 20023 with the tab and position lets the list remove the row, and the
        // page closes after confirmation.
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20023, tabIndex, pos));
            showSimpleDialog("删除成功", "确定", true, this::finishActivity);
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.string_account_error), "确定", true, this::forceLogoutOnDeleteAuthError);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.string_tip_request_failed);
            }
            // Other codes show the server message, or a generic one, prefixed according to the
            // code.
            showProgress(FaceErrorMessages.prefixErrorMessage(code, msg));
        }
    }

    /**
     * 提交审核
     */
    public void submitApproval(int approvalStatus, String content) {
        // The request runs on the IO thread, and both outcomes arrive on the main thread. The
        // loading dialog is shown after the request has started, and dismissing it unsubscribes.
        subscription = DirectorApi.getInstance().approvalNotice(messageRecord.NoticeId, approvalStatus, content)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onApprovalResult(approvalStatus, response),
                        this::showRequestError);  //回调到主线程更新UI
        showDialogWithDismiss(UiUtils.getString(R.string.tip_submiting), this::cancelApprovalRequest);
    }

    private void forceLogoutOnDeleteAuthError(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * 审核的回调
     */
    private void onApprovalResult(int approvalStatus, CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {//审核成功
            showSuccessToast("审核完成");
            // Event 20030 carries the tab, position and new status so the list can update that
            // row.
            EventBus.getDefault().post(new MessageEvent(20030, tabIndex, position, approvalStatus));
            btnSubmit.setVisibility(View.GONE);
            messageRecord.ApprovalStatus = approvalStatus;
            messageRecord.ApprovalUserId = SPUtils.getInstance().getString("userId");
            // The menu is rebuilt so that the forward item reflects the new status (for example 3
            // hides it for type 2).
            initMoreMenuPopup();
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.string_account_error), "确定", true, this::forceLogoutOnAuthError);
        } else {
            dismissProgress();
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.string_tip_request_failed);
            }
            showProgress(FaceErrorMessages.prefixErrorMessage(code, msg));
        }
    }

    private void forceLogoutOnAuthError(View v) {//退出到登录页面
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelApprovalRequest(LoadingDialog loadingDialog) {
        // Unsubscribes whatever request the shared field holds at that moment.
        subscription.unsubscribe();
    }

    /**
     * 显示删除确认对话框
     */
    public void showDeleteConfirm(String messageId, int pos) {
        // Confirming runs deleteMessage; cancelling only closes the dialog.
        showTwoButtonDialog("确定删除吗？", "确定", "取消", v -> deleteMessage(messageId, pos, v), this::cancelDeleteConfirm);
    }

    private void cancelDeleteConfirm(View v) {
        dismissDialog();
    }

    private void deleteMessage(String messageId, final int pos, View v) {
        subscription = DirectorApi.getInstance().deleteNotice(messageId)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResult(pos, response),
                        this::onDeleteRequestError);  //回调到主线程更新UI
        // The loading dialog can cancel the delete, and the confirmation dialog is closed after
        // the request starts.
        showDialogWithDismiss(UiUtils.getString(R.string.tip_submiting), this::cancelDeleteRequest);
        dismissDialog();
    }

    private void onDeleteRequestError(Throwable throwable) {
        showRequestError(throwable);
    }

    private void finishActivity(View v) {
        finish();
    }

    private void cancelDeleteRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void loadNoticeDetail(String noticeId) {
        // noticeType is sent with the id, so the same id can return different records depending on
        // the type.
        subscription = DirectorApi.getInstance().getNotice(noticeId, noticeType)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNoticeLoaded,
                        this::showRequestError);  //回调到主线程更新UI
        showDialogWithDismiss(UiUtils.getString(R.string.tip_submiting), this::cancelNoticeRequest);
    }

    private void onNoticeLoaded(GetNoticeResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            // The server record replaces the one from the extras and may be null. posterImg and
            // content are copied from it only while awaitingNotice is set.
            messageRecord = response.data;
            if (messageRecord != null && awaitingNotice) {
                posterImg = messageRecord.PosterImg;
                content = messageRecord.Content;
            }
        } else if (code == 10011 || code == 10010) {
            dismissProgress();
            showSimpleDialog(UiUtils.getString(R.string.string_account_error), "确定", true, v -> logoutOnNoticeError(v));
        } else {
            dismissProgress();
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.string_tip_request_failed);
            }
            showProgress(FaceErrorMessages.prefixErrorMessage(code, msg));
        }
    }

    private void showMoreMenuOnClick(View v) {
        moreMenuPopup.showAsDropDown(rl_toolBar_more, -UiUtils.dp2px(60), 0);
    }

    private void logoutOnNoticeError(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void toggleApprovalPopup(View v) {
        if (approvalPopup != null && approvalPopup.isShowing()) {
            approvalPopup.dismiss();
        } else if (approvalPopup != null) {
            // Shown at the bottom of the window over the WebView.
            approvalPopup.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void cancelNoticeRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void loadAlbumVideoSilently(String albumId) {
        // Used for polling, so no new loading dialog is opened on top of the existing one.
        requestAlbumVideo(albumId, false);
    }

    /**
     * 加载电子相册合成状态信息
     * @param albumId 电子相册编号
     */
    public void requestAlbumVideo(String albumId, boolean showLoading) {
        // When showLoading is true, the user-facing dialog opens and can cancel the request; the
        // polling calls pass false and keep that dialog.
        subscription = DirectorApi.getInstance().getAlbumVideo(albumId)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumVideoStatus(albumId, response),
                        this::showRequestError);  //回调到主线程更新UI
        if (showLoading) BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showDialogWithDismiss("合成中，请稍等", WebViewActivity.this::cancelRequest);
            }
        });
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * 加载电子相册合成状态信息的回调
     * @param albumId 电子相册编号
     * @param response 反馈
     */
    private void onAlbumVideoStatus(String albumId, GetAlbumVideoResponse response) {
        int code = response.code;
        if (code == 200) {//电子相册信息存在
            AlbumVideoBean data = response.data;
            // State 1 re-queries after 3000 ms and updates the dialog text, state 2 downloads
            // VideoPath through the bridge, and state 3 shows the server message. Other states do
            // nothing. A tap therefore polls every 3 seconds until 2 or 3 arrives.
            int state = data.State;
            switch (state) {
                case 1://合成中,3秒后再次查询
                    BaseApp.getMainHandler().postDelayed(() -> loadAlbumVideoSilently(albumId), 3000L);
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingMessage(response.data.Msg);
                        }
                    });
                    break;
                case 2://合成成功,下载
                    albumJsInterface.downloadFile(data.VideoPath);
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingMessage("开始下载，请稍等");
                        }
                    });
                    break;
                case 3://合成失败
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            showProgress(response.data.Msg);
                        }
                    });
                    break;
            }
        } else if (code == 10011 || code == 10010) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    showSimpleDialog(UiUtils.getString(R.string.string_account_error), "确定", true, v -> {
                        dismissProgress();
                        BaseApp.clearUserData();
                        openActivity(LoginActivityTeacher.class);
                        finish();
                    });
                }
            });
        } else if (code == 10020) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showSimpleDialog(UiUtils.getString(R.string.string_account_error2), "确定", true, v -> {
                        dismissProgress();
                        BaseApp.clearUserData();
                        openActivity(LoginActivityTeacher.class);
                        finish();
                    });
                }
            });
        } else {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    String msg = response.msg;
                    if (msg == null) {
                        msg = UiUtils.getString(R.string.string_tip_request_failed);
                    }
                    showProgress(FaceErrorMessages.prefixErrorMessage(code, msg));
                }
            });
        }
    }

    private String buildTransactionId(String text) {
        // For example, "webpage" becomes "webpage" followed by the current milliseconds; a null
        // text gives just the milliseconds.
        String transactionId = "";
        if (text == null) {
            transactionId = String.valueOf(System.currentTimeMillis());
        } else {
            transactionId = (text + System.currentTimeMillis());
        }
        return transactionId;
    }

    /**
     * 分享通知到微信
     * @param scene SendMessageToWX.Req.WXSceneTimeline：到朋友圈，SendMessageToWX.Req.WXSceneSession：到聊天界面
     */
    public void shareNoticeToWeiXinAsync(int scene) {
        // A separate thread is used because the poster bitmap is downloaded over the network
        // before the share is built on the main thread.
        new Thread(() -> prepareNoticeThumb(scene)).start();
    }

    private void prepareNoticeThumb(int scene) {
        Bitmap thumb = null;
        if (!StringUtils.isEmpty(posterImg)) {
            // Paths containing UploadFiles are turned into a full URL through ImageLoader;
            // anything else is downloaded as it stands. An empty poster leaves the thumbnail null.
            if (posterImg.contains("UploadFiles")) {//服务器上的图片,需要转全路径
                thumb = UiUtils.downloadBitmap(ImageLoader.getImageUrl(posterImg, 0));
            } else {
                thumb = UiUtils.downloadBitmap(posterImg);
            }
        }
        Bitmap finalThumb = thumb;
        BaseApp.runOnMainThread(() -> shareNoticeToWechat(scene, finalThumb));
    }

    private void shareNoticeToWechat(int scene, Bitmap finalThumb) {
        try {
            // The same notice URL is used for the IM forward in onActivityResult.
            String path = AppConstants.BASE_URL + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
            shareNoticeWebpage(path, scene, finalThumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareNoticeWebpage(String webUrl, int scene, Bitmap thumb) {
        // 初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webPage = new WXWebpageObject();
        // The share opens this page in WeChat.
        webPage.webpageUrl = webUrl;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webPage);

        // 填写网页标题和描述
        msg.title = shareTitle;
        //以文代内容
        if (!StringUtils.isEmpty(content)) {
            // Plain text is cut to its first 60 characters, so a 100-character notice sends
            // characters 0 to 59.
            if (!AppUtils2.isJson(content)) {
                msg.description = content.length() > 60 ? content.substring(0, 60) : content;
            } else {
                try {
                    Type mType = new TypeToken<ArrayList<MessageItemBean>>() {
                    }.getType();
                    ArrayList<MessageItemBean> docEntityArrayList = new Gson().fromJson(content, mType);
                    if (docEntityArrayList != null && docEntityArrayList.size() > 0) {
                        // 取第一条有文字的内容作为描述
                        for (MessageItemBean item : docEntityArrayList) {
                            // For JSON content, the first item with non-empty Text becomes the
                            // description, cut to 60 characters. If none has text, the description
                            // stays unset.
                            if (!StringUtils.isEmpty(item.Text)) {
                                msg.description = item.Text.length() > 60 ? item.Text.substring(0, 60) : item.Text;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Content that looks like JSON but fails to parse falls back to its raw first
                    // 60 characters.
                    msg.description = content.length() > 60 ? content.substring(0, 60) : content;
                }

            }
        }

        if (null != thumb) {
            // Scaled to 150x150. createScaledBitmap can return the same bitmap, which is why the
            // original is recycled only when a new one was made.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            if (thumbBmp != thumb) {
                thumb.recycle();
            }
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
        } else {
            // Without a poster, the bundled watermark logo becomes the thumbnail.
            Bitmap thumbBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.watermark_logo_normal);
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * 初始化微信分享消息弹出框
     */
    public void initSharePopup() {
        // Built only once; bindSharePopupButtons shows the IM forward item for notices.
        if (sharePopup == null) {
            //1.构建一个popupwindow的布局
            View popupView = LayoutInflater.from(this).inflate(R.layout.share_menu_notice, null);
            sharePopupView = popupView;
            //布局中的控件设置监听
            bindSharePopupButtons(popupView);
            //2.创建PopupWindow对象，指定宽度和高度
            sharePopup = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            //3.设置动画
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.PopupAnimationBottomAni);  // 设置弹出动画
            sharePopup.setAnimStyle(-1);
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));//遮罩颜色
            sharePopup.clearAnchors();
            sharePopup.setBottomAnchor(mAppBar);
        }
    }

    /**
     * 初始化相册分享弹出框
     */
    public void initAlbumSharePopup() {
        //1.构建一个popupwindow的布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.share_menu_notice, null);
        //布局中的控件设置监听
        bindAlbumPopupButtons(popupView);
        //2.创建PopupWindow对象，指定宽度和高度
        sharePopup = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initAlbumSharePopup rebuilds the popup on every call and replaces any notice popup. Its
        // album bindings hide the IM forward item.
        sharePopup.setFocusable(true);
        //3.设置动画
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopupAnimationBottomAni);  // 设置弹出动画
        sharePopup.setAnimStyle(-1);
        sharePopup.setMaskColor(Color.parseColor("#a0000000"));//遮罩颜色
        sharePopup.clearAnchors();
        sharePopup.setBottomAnchor(mAppBar);
    }

    private void bindAlbumPopupButtons(View popupView) {
        popupView.findViewById(R.id.ll_share_friend).setOnClickListener(this::shareAlbumToWechatFriend);
        popupView.findViewById(R.id.ll_share_circle).setOnClickListener(this::shareAlbumToWechatTimeline);
        // The forward item is hidden here even though a listener is attached on the next line.
        popupView.findViewById(R.id.ll_share_sys).setVisibility(View.GONE);
        popupView.findViewById(R.id.ll_share_sys).setOnClickListener(this::forwardAlbumToChat);
        popupView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissDeletePopup);
        popupView.findViewById(R.id.ll_share_del).setVisibility(View.VISIBLE);
        // This item starts album-video synthesis and download with a visible loading dialog.
        popupView.findViewById(R.id.ll_share_del).setOnClickListener(this::dismissAndReloadNotice);
    }

    private void dismissAndReloadNotice(View v) {
        sharePopup.dismiss();
        requestAlbumVideo(albumId, true);
    }

    private void dismissDeletePopup(View v) {
        sharePopup.dismiss();
    }

    private void shareAlbumToWechatTimeline(View v) {
        sharePopup.dismiss();
        String path = AppConstants.BASE_URL + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" + TimeUtils.getNowMills();
        // WXSceneTimeline posts to Moments; the album link carries a fresh timestamp.
        shareWebpageToWechat(path, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareAlbumToWechatFriend(View v) {
        sharePopup.dismiss();
        String path = AppConstants.BASE_URL + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" + TimeUtils.getNowMills();
        // WXSceneSession sends to a chat, using the same link format as the Moments share.
        shareWebpageToWechat(path, SendMessageToWX.Req.WXSceneSession);
    }

    private void forwardAlbumToChat(View v) {
        sharePopup.dismiss();
        // If the IM is offline, it logs in first; request code 102 makes onActivityResult send the
        // album link.
        if (IMUtils.isOnline) {
            Bundle bundle = new Bundle();
            bundle.putInt("forward_mode", 0);
            TUICore.startActivity(this, "ChatForwardMemberActivity", bundle, 102);
        } else {
            IMUtils.login(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forward_mode", 0);
                    TUICore.startActivity(WebViewActivity.this, "ChatForwardMemberActivity", bundle, 102);
                }

                @Override
                public void onError(int code, String desc) {
                    showProgress("无法登陆IM，分享失败");
                }
            });
        }
    }

    private void shareWebpageToWechat(String webUrl, int scene) {
        // 初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webUrl;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webPage);

        // 填写网页标题和描述
        msg.title = "快来看一看"
                + ownerName + "的相册啦";
        // Album shares use a fixed description and the bundled share logo, so no network access is
        // needed.
        msg.description = "相册定制，记录孩子的成长瞬间";

        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_logo);
        msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * 布局中的控件设置监听
     */
    private void bindSharePopupButtons(View popupView) {
        // Friend and Moments shares go through the asynchronous thumbnail path; the IM forward
        // item stays visible.
        popupView.findViewById(R.id.ll_share_friend).setOnClickListener(this::shareNoticeSession);
        popupView.findViewById(R.id.ll_share_circle).setOnClickListener(this::shareNoticeTimeline);
        popupView.findViewById(R.id.ll_share_sys).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.ll_share_sys).setOnClickListener(this::forwardNoticeToChat);
        popupView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissSharePopup);
        popupView.findViewById(R.id.ll_share_del).setVisibility(View.VISIBLE);
        // In the notice popup this item also starts album-video synthesis for the current albumId.
        popupView.findViewById(R.id.ll_share_del).setOnClickListener(this::loadAlbumVideoFromShare);
    }

    private void loadAlbumVideoFromShare(View v) {
        sharePopup.dismiss();
        requestAlbumVideo(albumId, true);
    }

    private void dismissSharePopup(View v) {
        sharePopup.dismiss();
    }

    private void shareNoticeTimeline(View v) {
        sharePopup.dismiss();
        shareNoticeToWeiXinAsync(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareNoticeSession(View v) {
        sharePopup.dismiss();
        shareNoticeToWeiXinAsync(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 显示或隐藏分享弹出框
     *
     * @param albumNumber 相册编号,不为空时重建相册分享弹出框
     * @param owner       相册拥有者
     */
    public void showSharePopup(String albumNumber,
                               String owner) {
        // A non-empty album number replaces albumId and rebuilds the album popup; a non-empty
        // owner updates ownerName. Empty strings change nothing except the show or hide toggle.
        if (!StringUtils.isEmpty(albumNumber)) {
            albumId = albumNumber;
            initAlbumSharePopup();
        }
        if (!StringUtils.isEmpty(owner)) {
            ownerName = owner;
        }

        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (sharePopup != null) {
            sharePopup.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
        }
    }

}
