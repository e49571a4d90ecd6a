/*
 * Shows one album's detail screen. It reads the album id and options from the launching intent,
 * asks the presenter to load the album, and renders the returned AlbumBean into header views,
 * while the presenter fills the photo grid through the recycler view and refresh layout this class
 * hands out. User actions such as like, reply, share, the visibility choice, the hide switch and
 * multi-select download go to the presenter. EventBus events change the cached like, comment,
 * share and photo counts in both the album field and the presenter. Sharing downloads the first
 * photo on a background thread, then builds and sends a WeChat webpage message on the main thread.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventPhotos;
import com.syderio.director.presenter.AlbumDetailPresenter;
import com.syderio.director.view.HelperViewHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.CommentPopupPresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the screen and the HelperViewHolder the presenter calls back through;
 * createPresenter passes this instance to the presenter.
 */
public class SchoolActivityAlbumDetailActivity extends BaseActivity<HelperViewHolder, AlbumDetailPresenter> implements HelperViewHolder {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content_detail)
    TextView tv_content_detail;
    @BindView(R.id.tv_count_photos)
    TextView tv_count_photos;
    @BindView(R.id.tv_points)
    TextView tv_points;
    @BindView(R.id.tv_reads)
    TextView tv_reads;
    @BindView(R.id.tv_replys)
    TextView tv_replys;
    @BindView(R.id.ll_reply)
    LinearLayout ll_reply;
    @BindView(R.id.tv_cancel_select)
    TextView tv_cancel_select;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.tv_count_select)
    TextView tv_count_select;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    @BindView(R.id.tv_date_private)
    TextView tv_date_private;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.sb_text)
    SwitchButton sb_text;
    private CommentPopupPresenter commentHelper;
    /**
     * True only between enterSelectMode and exitSelectMode; while set, the Back key leaves select
     * mode instead of closing the screen.
     */
    private boolean selectMode = false;
    /**
     * These three intent values are passed again on every load, including pull-to-refresh, so a
     * refresh returns to the same reply location.
     */
    private boolean toReplyLocation = false;
    private String commentId;
    private String albumId;
    /**
     * Last album given to showAlbumDetail; it stays null until a load succeeds, and the like,
     * count and photo handlers return early while it is null.
     */
    private AlbumBean album;
    /**
     * Built once in initPopupWindow; its null check keeps later calls from inflating the menu a
     * second time.
     */
    private AnchoredPopupWindow popupWindow;
    private View popupView;
    /**
     * Both tabIndex and position come from the intent unchanged and are passed straight to
     * setDisplay and setHidden.
     */
    private int tabIndex;
    private View privateView;
    private View publicView;
    private boolean fromAdmin;
    /**
     * Created in initView; sendWebpageToWeChat sends through it, so sharing needs initView to have
     * run.
     */
    private IWXAPI wxApi;
    private int position;

    @Override
    protected AlbumDetailPresenter createPresenter() {
        return new AlbumDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_detail;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // getStringExtra gives null when the extra is absent, and that null is passed to the
        // presenter unchanged.
        albumId = getIntent().getStringExtra("albumId");
        commentId = getIntent().getStringExtra("commentId");
        toReplyLocation = getIntent().getBooleanExtra("toReplyLocation", false);
        // A missing IsHide defaults to 0, which leaves the switch checked.
        int isHide = getIntent().getIntExtra("IsHide", 0);
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        position = getIntent().getIntExtra("position", 0);
        fromAdmin = getIntent().getBooleanExtra("fromAdmin", false);
        // The change listener is attached separately in afterInitData, so this call triggers
        // setHidden only if afterInitData has already run.
        sb_text.setChecked(isHide == 0);
        // The last argument is true for this first load; onRefresh passes false for the same
        // request.
        presenter.loadAlbum(albumId, toReplyLocation, commentId, true);
    }

    @Override
    public void initView() {
        //设置状态栏颜色
        StatusBarUtils.setColor(this, UiUtils.getColor(com.tencent.qcloud.tuicore.R.color.white), 0);
        // Four columns; the decoration below is also given 4, so both numbers must change
        // together.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // EventBus throws if the same subscriber registers twice, so the check makes a repeated
        // initView harmless.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 2, true, false));
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        initPopupWindow();
    }

    public void initPopupWindow() {
        // Popup views and their listeners are set up only on the first call; after that publicView
        // and privateView stay fixed.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.vw_share_group_popup_menu, null);
            bindPopupItems(popupView);
            popupWindow = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popwin_anim_bottomstyle);
            //设置动画类型
            popupWindow.setAnimStyle(-1);
            //设置弹出窗口的遮罩颜色
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));
            popupWindow.clearAnchors();
            popupWindow.setBottomAnchor(mAppBar);
        }
    }

    /**
     * Keeps the public and private item views in fields so getFirstView and getSecondView can
     * return them; both are null until this runs.
     */
    private void bindPopupItems(View popupView) {
        popupView.findViewById(R.id.tv_share_friend).setOnClickListener(v -> onShareFriendClick(v));
        popupView.findViewById(R.id.tv_share_timeline).setOnClickListener(v -> onShareTimelineClick(v));
        popupView.findViewById(R.id.tv_cancel_popup).setOnClickListener(v -> onCancelPopupClick(v));
        publicView = popupView.findViewById(R.id.tv_public);
        privateView = popupView.findViewById(R.id.tv_private);
        publicView.setOnClickListener(v -> onPublicClick(v));
        privateView.setOnClickListener(v -> onPrivateClick(v));
    }

    /**
     * 切换状态
     */
    private void onPrivateClick(View view) {
        popupWindow.dismiss();
        // The popup is dismissed first, then the current album is passed, which is still null if
        // the item is tapped before the load finishes.
        presenter.setDisplay(albumId, false, album, tabIndex, position);
    }

    private void onPublicClick(View view) {
        popupWindow.dismiss();
        presenter.setDisplay(albumId, true, album, tabIndex, position);
    }

    @Override
    public View getFirstView() {
        return publicView;
    }

    @Override
    public View getSecondView() {
        return privateView;
    }

    private void onCancelPopupClick(View view) {
        popupWindow.dismiss();
    }

    private void onShareTimelineClick(View view) {
        popupWindow.dismiss();
        // The value becomes req.scene: 1 is the WeChat timeline scene and 0 (below) is a chat with
        // a friend.
        shareToWeChat(1);
    }

    private void onShareFriendClick(View view) {
        popupWindow.dismiss();
        shareToWeChat(0);
    }

    @Override
    public ImageView getIconView() {
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        return textView;
    }

    @Override
    public void afterInitData() {
        ll_back.setOnClickListener(this::onBackClick);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        recycleView.setOnLoadMoreListener(this::onLoadMore);
        commentHelper = new CommentPopupPresenter(this, recycleView);
        ll_reply.setOnClickListener(this::onReplyClick);
        ll_point.setOnClickListener(this::onPointClick);
        ll_share.setOnClickListener(this::togglePopup);
        sb_text.setOnCheckedChangeListener(this::onTextSwitchChanged);
    }

    /**
     * Keeps the album for later handlers even when it is null, but updates the views only for a
     * non-null album.
     */
    public void showAlbumDetail(AlbumBean album) {
        this.album = album;
        if (album != null) {
            StringBuilder sb = new StringBuilder();
            // Equal or empty times give "创建于<date>·<scope>"; different times give "创建于<date>" and
            // then "\n编辑于<date>·<scope>", so the scope label appears once, on the last line.
            if (album.CreateTime != null) {
                if (StringUtils.isEmpty(album.UpdateTime) || album.UpdateTime.equals(album.CreateTime)) {
                    sb.append("创建于");
                    sb.append(TimeFormatter.formatDateMonthDay(album.CreateTime));
                    sb.append("·");
                    sb.append(RoleUtils.getClassScopeLabel(String.valueOf(album.Level)));
                } else {
                    sb.append("创建于");
                    sb.append(TimeFormatter.formatDateMonthDay(album.CreateTime));
                }
            }
            // A null or empty CreateTime skips both blocks, so the date line is set to an empty
            // string even when UpdateTime is present.
            if (!StringUtils.isEmpty(album.UpdateTime) && !StringUtils.isEmpty(album.CreateTime) && !album.UpdateTime.equals(album.CreateTime)) {
                sb.append("\n编辑于");
                sb.append(TimeFormatter.formatDateMonthDay(album.UpdateTime));
                sb.append("·");
                sb.append(RoleUtils.getClassScopeLabel(String.valueOf(album.Level)));
            }
            tv_date_private.setText(sb.toString());
            tv_name.setText(album.Title == null ? "" : album.Title);
            tv_content_detail.setText(album.Remark);
            // Total is the photo count shown with the unit 张; the photo delete event updates this
            // same text.
            tv_count_photos.setText(album.Total + "张");
            tv_reads.setText(String.valueOf(album.ViewCount));
            tv_points.setText(String.valueOf(album.LikeCount));
            tv_replys.setText(String.valueOf(album.CommentCount));
            // With a class name the author line reads "CreateUser(ClassName)"; otherwise it shows
            // only the user.
            if (!StringUtils.isEmpty(album.ClassName)) {
                tv_date.setText(album.CreateUser + "(" + (album.ClassName == null ? "-" : album.ClassName) + ")");
            } else {
                tv_date.setText(album.CreateUser);
            }
        }
    }

    /**
     * Both the cancel text and the Back key end up here; it restores the back button, hides the
     * download bar, resets the count text to zero and tells the presenter.
     */
    public void exitSelectMode() {
        selectMode = false;
        ll_back.setVisibility(View.VISIBLE);
        tv_cancel_select.setVisibility(View.GONE);
        rl_download.setVisibility(View.GONE);
        updateSelectCount(0);
        presenter.setSelectMode(false);
    }

    public void updateSelectCount(int count) {
        tv_count_select.setText("已选(" + count + ")");
    }

    /**
     * Click listeners are set again on every entry and replace the earlier ones; the count text is
     * not reset here.
     */
    public void enterSelectMode() {
        selectMode = true;
        rl_download.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.GONE);
        tv_cancel_select.setVisibility(View.VISIBLE);
        tv_cancel_select.setOnClickListener(v -> onCancelSelectClick(v));
        rl_download.setOnClickListener(v -> onDownloadClick(v));
    }


    @Override
    public CommentPopupPresenter getHelper() {
        return commentHelper;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    private void togglePopup(View view) {
        // Shows the menu at the bottom of the window, anchored to the recycler view, and hides it
        // if it is already open.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else
            popupWindow.showAtLocation(recycleView, Gravity.BOTTOM, 0, 0);
    }

    private void onDownloadClick(View view) {
        presenter.downloadSelected();
    }

    private void onPointClick(View view) {
        if (album == null) return;
        // Pointed blocks a second like from this screen and shows a notice instead.
        if (album.Pointed) {
            showProgress("您已点过赞了");
        } else {
            presenter.deleteAlbum();
            // 只在界面上显示加一后的点赞数，不修改 LikeCount
            int likeCount = album.LikeCount + 1;
            album.Pointed = true;
            tv_points.setText(String.valueOf(likeCount));
        }
    }

    private void onReplyClick(View view) {
        // Relies on commentHelper, which afterInitData creates, and passes the commentId from the
        // intent.
        commentHelper.showInputPopup(400, this.albumId, null, true, 0, commentId);
    }

    private void onCancelSelectClick(View view) {
        exitSelectMode();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    private void onRefresh() {
        // Passing false is what separates a pull-to-refresh from the first load in initData.
        presenter.loadAlbum(albumId, toReplyLocation, commentId, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning without calling super.onKeyDown means Back only leaves select mode and
            // does not close the screen.
            if (selectMode) {
                exitSelectMode();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(MessageEvent event) {
        if (album == null) return;
        // This event, unlike onPointClick, increments the stored LikeCount. Example: LikeCount 5,
        // a tap shows 6 but keeps 5; this event then stores 6 and shows 6.
        if (event.getMessage() == 20017) {
            int likeCount = ++album.LikeCount;
            presenter.setLikeCount(likeCount);
            album.Pointed = true;
            tv_points.setText(String.valueOf(album.LikeCount));
        } else if (event.getMessage() == 20018) {
            album.CommentCount++;
            presenter.setCommentCount(album.CommentCount);
            tv_replys.setText(String.valueOf(album.CommentCount));
        } else if (event.getMessage() == 20019) {
            album.ShareTimes++;
            presenter.setShareCount(album.ShareTimes);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置崩溃上报的场景标签
        CrashReport.setUserSceneTag(this, 160646);
    }

    private void onTextSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // 开关打开对应 IsHide 为 0
        if (isChecked) {
            presenter.setHidden(albumId, 0, album, tabIndex, position);
        } else {
            presenter.setHidden(albumId, 1, album, tabIndex, position);
        }
    }

    public void shareToWeChat(int shareType) {
        // The thumbnail download is network work, so it runs on a new thread; the WeChat request
        // is posted back to the main thread.
        new Thread(() -> loadThumbAndShare(shareType)).start();
    }

    private void loadThumbAndShare(int shareType) {
        Bitmap thumb = null;
        // The thumbnail is the first file only; an empty or null list leaves it null, which later
        // selects the bundled fallback image.
        if (presenter.getFiles() != null && presenter.getFiles().size() > 0) {
            if (!StringUtils.isEmpty(presenter.getFiles().get(0).ImgPath) && (presenter.getFiles().get(0).ImgPath.contains("http://") || presenter.getFiles().get(0).ImgPath.contains("https://")))
                thumb = UiUtils.downloadBitmap(presenter.getFiles().get(0).ImgPath);
            else
                thumb = UiUtils.downloadBitmap(ImageLoader.getImageUrl(presenter.getFiles().get(0).ImgPath, 0));
        }
        // The lambda needs an effectively final copy of the bitmap.
        final Bitmap finalThumb = thumb;
        BaseApp.runOnMainThread(() -> shareAlbum(shareType, finalThumb));
    }

    private void shareAlbum(int shareType, Bitmap thumb) {
        String shareUrl = "";
        try {
            // The link carries albumId and the userId and schoolId stored in SPUtils; any
            // exception while building or sending is only printed, and the share is dropped.
            shareUrl = AppConstants.BASE_URL + "mobileWeb/album.html?type=1&id=" + albumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=3&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
            sendWebpageToWeChat(shareUrl, shareType, thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendWebpageToWeChat(String shareUrl, int shareType, Bitmap thumb) {
        // 初始化一个 WXWebpageObject 对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        String desc = "";
        // Title and description come from presenter.getAlbum(), not from the album field that the
        // event handlers update.
        msg.title = presenter.getAlbum() != null ? presenter.getAlbum().Title : "";
        desc = presenter.getAlbum() != null ? presenter.getAlbum().Remark : "";
        if (!StringUtils.isEmpty(desc))
            msg.description = desc.length() > 60 ? desc.substring(0, 60) : desc;
        if (thumb != null) {
            // The thumbnail is scaled to 150 by 150 with no regard to aspect ratio; the source is
            // recycled only when createScaledBitmap returned a new bitmap, because it can return
            // the same instance.
            Bitmap bmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            if (bmp != thumb) {
                thumb.recycle();
            }
            msg.thumbData = BitmapUtils.bmpToByteArray(bmp, true);
        } else {
            // A bundled drawable is used when no thumbnail could be loaded.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tuanskyzan);
            msg.thumbData = BitmapUtils.bmpToByteArray(bmp, true);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a tag such as "webpage" plus the current millis.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType;

        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 通过EventBus接收图片删除事件并更新张数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(MessageEventPhotos event) {
        if (album == null) return;
        // For "deleted", one photo is subtracted (for example 12 becomes "11张") and the file at
        // the event's position is removed from the presenter's list.
        if (event.getMessage().equals("deleted")) {
            album.Total--;
            tv_count_photos.setText(album.Total + "张");
            presenter.removeFile(event.getPos());
        }
    }
}
