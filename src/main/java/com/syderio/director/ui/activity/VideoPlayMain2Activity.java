/*
 * Shows a vertical, one-page-at-a-time feed of album videos that reuses a single CacheVideoView,
 * moving it into whichever page is current. initView builds the layout manager, player, controller
 * and comment helper, and initData asks the presenter for the album detail. afterInitData then
 * wires paging and controller callbacks, so it relies on those objects already existing. The
 * albums list and currentIndex are shared by every handler, and each action (like, comment, share,
 * download, delete, approve, hide) works on albums.get(currentIndex). Selecting a page runs
 * playVideoAt, which starts playback and calls bindCurrentVideo to refresh the counters, the
 * switch and the popup.
 */
package com.syderio.director.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.presenter.VideoPlayPresenter;
import com.syderio.director.ui.adapter.VideoPlayRecycleViewAdapter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.CommentPopupPresenter;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.ViewPagerLayoutManager;
import com.syderio.director.view.PageCallback;
import com.syderio.director.view.VideoControllerViews;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VideoControllerViews by exposing the controller, the two popup action views and the
 * comment helper through getters, and createPresenter hands this activity to the presenter.
 */
public class VideoPlayMain2Activity extends BaseActivity<VideoControllerViews, VideoPlayPresenter> implements VideoControllerViews {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(2131363161)
    LinearLayout ll_back;
    @BindView(2131363998)
    SwitchButton sb_text;
    /**
     * Null until the first setupAdapter call, which creates it once and afterwards only refreshes
     * it.
     */
    private VideoPlayRecycleViewAdapter2 adapter;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Passed to the adapter constructor in setupAdapter; addAlbum and removeCurrentVideo change it
     * in place.
     */
    private ArrayList<AlbumBean> albums;
    private IWXAPI wxApi;
    /**
     * One player for the whole feed; playVideoAt detaches it from the previous page's container
     * and adds it to the current one.
     */
    private CacheVideoView videoView;
    private StandardVideoController videoController;
    /**
     * Index into albums of the page being played; starts at 0 and is set by findCurrentIndex,
     * onPageSelected and removeCurrentVideo.
     */
    private int currentIndex;
    private boolean toReplyLocation = false;
    /**
     * Album id to open first, taken from push extras or the intent; it is updated on each page
     * change and used by findCurrentIndex to locate the page.
     */
    private String videoId;
    private String commentId;
    private String creatorId;
    /**
     * Stays null until showMorePopup first runs, and each call to it replaces the instance.
     */
    private AnchoredPopupWindow popupWindow;
    private int tabIndex;
    /**
     * Read from the intent and only passed on to requestSetHidden.
     */
    private int position;
    private boolean fromAdmin;
    private CommentPopupPresenter commentHelper;
    /**
     * Gates the reload that runs when paging reaches index 0.
     */
    private boolean firstPageLoadEnabled = true;
    /**
     * Gates the reload that runs when paging reaches the bottom page.
     */
    private boolean pageLoadEnabled = true;
    /**
     * Approve and reject views inside the popup; bindPopupViews reassigns both each time the popup
     * is rebuilt.
     */
    private View firstActionView;
    private View secondActionView;
    /**
     * Keyed by download URL, so registering a second listener for the same URL replaces the stored
     * one and only the latest is unregistered in onDestroy.
     */
    private final HashMap<String, DownloadListener> downloadListeners = new HashMap<>();

    /**
     * Records the listener for cleanup in onDestroy and returns it unchanged, so it can be passed
     * straight into register().
     */
    private DownloadListener trackListener(String url, DownloadListener listener) {
        downloadListeners.put(url, listener);
        return listener;
    }

    /**
     * The player is paused and released before the delete confirmation; removeCurrentVideo is the
     * method that later drops the album from the list.
     */
    private void deleteVideo(View view) {
        popupWindow.dismiss();
        videoView.pause();
        videoView.release();
        presenter.showDeleteConfirm(albums.get(currentIndex).AlbumId);
    }

    /**
     * Passes true as the display state, along with the current album and tabIndex.
     */
    private void onApproveClick(View view) {
        popupWindow.dismiss();
        presenter.updateDisplayState(albums.get(currentIndex).AlbumId, true, albums.get(currentIndex), tabIndex);
    }

    /**
     * Same as onApproveClick but passes false.
     */
    private void onRejectClick(View view) {
        popupWindow.dismiss();
        presenter.updateDisplayState(albums.get(currentIndex).AlbumId, false, albums.get(currentIndex), tabIndex);
    }


    @Override
    public CommentPopupPresenter getPlayerHelper() {
        return commentHelper;
    }

    public void setFirstPageLoadEnabled(boolean enabled) {
        firstPageLoadEnabled = enabled;
    }

    public void setPageLoadEnabled(boolean enabled) {
        pageLoadEnabled = enabled;
    }

    /**
     * App config is initialised before the stored download record is looked up.
     */
    public void downloadVideoFile(String url) {
        AppUtils2.initAppConfig();
        openOrDownloadVideo(url);
    }

    /**
     * A position of -1 appends; any other value inserts at that index and, following ArrayList
     * rules, throws if it is past the end. findCurrentIndex runs afterwards because an insert
     * ahead of the current album shifts it: if videoId sat at index 2, inserting at 0 moves it to
     * 3.
     */
    public void addAlbum(AlbumBean album, int position) {
        if (albums == null) {
            albums = new ArrayList<>();
        }
        if (position == -1) {
            albums.add(album);
        } else {
            albums.add(position, album);
        }
        findCurrentIndex();
    }

    @Override
    public View getTopControls() {
        return firstActionView;
    }

    @Override
    public StandardVideoController getVideoController() {
        return videoController;
    }

    @Override
    public View getBottomControls() {
        return secondActionView;
    }

    @Override
    protected VideoPlayPresenter createPresenter() {
        return new VideoPlayPresenter(this);
    }

    /**
     * With one or zero albums left the activity finishes instead of showing an empty feed.
     * Otherwise the current page is removed and the index steps back one, then is clamped: from 3
     * of 5 it becomes 2, and from 0 it becomes -1 and is clamped to 0, so the album that slid into
     * slot 0 is shown. bindCurrentVideo then refreshes the counters and popup for that album.
     */
    public void removeCurrentVideo() {
        showSuccessToast("删除成功");
        if (albums.size() <= 1) {
            finish();
        } else {
            albums.remove(currentIndex);
            adapter.notifyItemRemoved(currentIndex);
            currentIndex--;
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex >= albums.size()) {
                currentIndex = albums.size() - 1;
            }
            bindCurrentVideo();
        }
    }

    /**
     * Relies on initView having created layoutManager, videoController and sb_text's owner views.
     */
    @Override
    public void afterInitData() {
        layoutManager.setOnViewPagerListener(new PageCallback() {
            @Override
            public void onPageSelected(int position, boolean bottom) {
                // Selecting the page that is already current does nothing, so playback is not
                // restarted.
                if (position == currentIndex) {
                    return;
                }
                AlbumBean albumBean = albums.get(position);
                videoId = albumBean.AlbumId;
                currentIndex = position;
                // Because this is an else-if, reaching index 0 never also triggers the bottom
                // reload, even when that page is the bottom one.
                if (position == 0 && firstPageLoadEnabled) {
                    presenter.requestSchoolAlbum(albumBean.CreateTime, albumBean.AlbumId, "", false);
                } else if (bottom && pageLoadEnabled) {
                    //翻到最后一页要重新加载数据
                    presenter.requestClassAlbum(albumBean.CreateTime, albumBean.AlbumId, "");
                }
                // Runs whether or not a reload was requested.
                playVideoAt(position);
            }

            // Fires once the layout manager has finished laying out, so the page at currentIndex
            // is attached before playback starts.
            @Override
            public void onInitComplete() {
                //自动播放当前视频
                playVideoAt(currentIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releases the player when the page being recycled is the one playing;
                // releasing a neighbour page leaves playback alone.
                if (currentIndex == position) {
                    videoView.release();
                }
            }

        });
        videoController.setOnPointClickListener(this::onLikeClick);
        // Computed once in pixels and captured by the lambda: a 1080 px wide screen gives (1080 -
        // 50) / 2 = 515. onReplyClick converts it to dp, and rotating the screen does not
        // recompute it.
        int halfWidth = (UiUtils.getScreenWidth() - 50) / 2;
        videoController.setOnReplyClickListener(view -> {
            onReplyClick(halfWidth, view);
        });
        videoController.setOnShareClickListener(this::onShareClick);
        // This first listener is replaced in bindCurrentVideo by onPageSwitchCheckedChanged, which
        // has the same body.
        sb_text.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSwitchCheckedChanged(buttonView, isChecked);
        });
    }

    /**
     * An album already marked Pointed only shows a message. Otherwise LikeCount and Pointed are
     * updated locally and the counter is redrawn before presenter.requestAlbumInfo is called with
     * the album id.
     */
    private void onLikeClick(View view) {
        if (albums.get(currentIndex).Pointed) {
            showProgress("您已点过赞了");
            return;
        }
        albums.get(currentIndex).LikeCount++;
        albums.get(currentIndex).Pointed = true;
        videoController.setPointCountText(albums.get(currentIndex).LikeCount);
        presenter.requestAlbumInfo(albums.get(currentIndex).AlbumId);
    }

    /**
     * Opens the comment input for the current album, with the width converted from px to dp.
     */
    private void onReplyClick(int halfWidth, View view) {
        commentHelper.showInputPopup(UiUtils.px2dp(halfWidth), albums.get(currentIndex).AlbumId,
                null, true, 0, null);
    }

    /**
     * Tapping again closes the popup. Opening needs popupWindow, which is created only by
     * bindCurrentVideo through showMorePopup. The action buttons are shown when IsDisplay is not
     * 1.
     */
    private void onShareClick(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            presenter.setButtonsVisible(albums.get(currentIndex).IsDisplay != 1);
            popupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Maps the switch to the hidden value: checked sends 0 and unchecked sends 1, the inverse of
     * how bindCurrentVideo sets it from IsHide.
     */
    private void onPageSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.requestSetHidden(albums.get(currentIndex).AlbumId, isChecked ? 0 : 1, albums.get(currentIndex), tabIndex, position);
    }

    private void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.requestSetHidden(albums.get(currentIndex).AlbumId, isChecked ? 0 : 1, albums.get(currentIndex), tabIndex, position);
    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * An index past the end, or a null list, returns without touching the player.
     */
    private void playVideoAt(int index) {
        if (albums == null || index >= albums.size()) {
            return;
        }
        // The RecyclerView's first attached child is taken as the current page. If there is no
        // child, the player is not moved, but its URL is still set and it is still started.
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView != null) {
            FrameLayout container = itemView.findViewById(R.id.container);
            ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(albums.get(index).CoverPath, 0),
                    0, 0, videoController.getThumb(), 2131099702);
            //把共用的播放器从原来的父布局移到当前页的容器中
            ViewParent top = videoView.getParent();
            // Android throws IllegalStateException when adding a view that already has a parent,
            // so the player is detached from its previous FrameLayout first.
            if (top instanceof FrameLayout) {
                ((FrameLayout) top).removeView(videoView);
            }
            container.addView(videoView);
        }
        // An already cached video plays through the cache server's proxy URL; otherwise the
        // original path is streamed.
        if (videoView.getCacheServer().isCached(albums.get(index).VideoPath)) {
            videoView.setUrl(videoView.getCacheServer().getProxyUrl(albums.get(index).VideoPath, true));
        } else {
            videoView.setUrl(albums.get(index).VideoPath);
        }
        videoView.start();
        // Counters, switch and popup are rebound after each page change so they match the album
        // now playing.
        bindCurrentVideo();
    }

    /**
     * Returns the type followed by the current time in milliseconds, for example "webpage" then
     * the millis, or the millis alone when type is null.
     */
    private String buildTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The delete entry is always made visible. The approve and reject views are stored in fields
     * so getTopControls and getBottomControls return the views of the latest popup.
     */
    private void bindPopupViews(View inflaterView) {
        inflaterView.findViewById(R.id.tv_wx).setOnClickListener(view -> onShareFriendClick(view));
        inflaterView.findViewById(R.id.tv_wx_circle).setOnClickListener(view -> onShareTimelineClick(view));
        inflaterView.findViewById(R.id.tv_down).setOnClickListener(view -> onDownloadClick(view));
        inflaterView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        inflaterView.findViewById(R.id.tv_delete).setOnClickListener(view -> deleteVideo(view));

        firstActionView  = inflaterView.findViewById(R.id.ll_transfer);
        secondActionView  = inflaterView.findViewById(R.id.ll_set_bad);
        firstActionView.setOnClickListener(view -> onApproveClick(view));
        secondActionView.setOnClickListener(view -> onRejectClick(view));
    }

    /**
     * The type becomes the WeChat scene: callers pass 0 for a chat share and 1 for the timeline. A
     * title is cut to its first 60 characters and used as both title and description, while an
     * empty title leaves both unset.
     */
    private void shareWebpage(String link, String title, Bitmap source, int type) {
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webPageObject);
        if (!StringUtils.isEmpty(title)) {
            if (title.length() > 60) {
                title = title.substring(0, 60);
            }
            msg.description = title;
            msg.title = title;
        }
        Bitmap thumbBitmap = null;
        if (source != null) {
            // createScaledBitmap can return the same bitmap when the size already matches, so the
            // source is recycled only when a new thumbnail was produced.
            thumbBitmap = Bitmap.createScaledBitmap(source, 150, 150, true);
            if (thumbBitmap != source) {
                source.recycle();
            }
        } else {
            // Without a cover bitmap, the app's round launcher icon is used as the thumbnail.
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_round);
        }
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = type;
        wxApi.sendReq(req);
        // The current album's own count goes up, so the counter stays right after a swipe.
        albums.get(currentIndex).ShareTimes++;
        videoController.setShareCountText(albums.get(currentIndex).ShareTimes);
        presenter.deleteAlbum(albums.get(currentIndex).AlbumId);
    }

    /**
     * Runs on the background thread started by shareVideoLink, because downloadBitmap fetches the
     * cover over the network. The result goes back to the main thread, since shareWebpage updates
     * the controller. The videoPath parameter carries the share page link passed from
     * shareVideoLink.
     */
    private void prepareAndShare(String coverPath, String videoPath, String title, int type) {
        Bitmap bigBitmap = UiUtils.downloadBitmap(coverPath);
        Bitmap smallBitmap = null;
        if (bigBitmap != null) {
            smallBitmap = ImageUtils.fastBlur(bigBitmap, 0.1f, 0.1f);
        }
        // A final copy for the lambda, since smallBitmap is reassigned.
        Bitmap finalSmallBitmap = smallBitmap;
        BaseApp.runOnMainThread(() -> {
            shareWebpage(videoPath, title, finalSmallBitmap, type);
        });
    }

    private void onShareFriendClick(View view) {
        popupWindow.dismiss();
        if (!StringUtils.isEmpty(albums.get(currentIndex).CoverPath) && (albums.get(currentIndex).CoverPath.contains("http://")
                || albums.get(currentIndex).CoverPath.contains("https://"))) {
            shareVideoLink(AppConstants.BASE_URL + "mobileWeb/video.html?type=0&id=" +
                    albums.get(currentIndex).AlbumId + "&userid=" +
                    SPUtils.getInstance().getString("userId") + "&clientType=3&schoolId=" +
                    SPUtils.getInstance().getString("schoolId") + "&Share=#/", 0, albums.get(currentIndex).CoverPath, albums.get(currentIndex).Title);
        } else if (!StringUtils.isEmpty(albums.get(currentIndex).CoverPath)) {
            shareVideoLink(AppConstants.BASE_URL + "mobileWeb/video.html?type=0&id=" +
                    albums.get(currentIndex).AlbumId + "&userid=" +
                    SPUtils.getInstance().getString("userId") + "&clientType=3&schoolId=" +
                    SPUtils.getInstance().getString("schoolId") + "&Share=#/", 0, AppConstants.BASE_URL + albums.get(currentIndex).CoverPath, albums.get(currentIndex).Title);
        }
    }

    /**
     * Same link and cover rules as onShareFriendClick, but with scene 1 for the timeline.
     */
    private void onShareTimelineClick(View view) {
        popupWindow.dismiss();
        if (!StringUtils.isEmpty(albums.get(currentIndex).CoverPath) && (albums.get(currentIndex).CoverPath.contains("http://")
                || albums.get(currentIndex).CoverPath.contains("https://"))) {
            shareVideoLink(AppConstants.BASE_URL + "mobileWeb/video.html?type=0&id=" +
                    albums.get(currentIndex).AlbumId + "&userid=" +
                    SPUtils.getInstance().getString("userId") + "&clientType=3&schoolId=" +
                    SPUtils.getInstance().getString("schoolId") + "&Share=#/", 1, albums.get(currentIndex).CoverPath, albums.get(currentIndex).Title);
        } else if (!StringUtils.isEmpty(albums.get(currentIndex).CoverPath)) {
            shareVideoLink(AppConstants.BASE_URL + "mobileWeb/video.html?type=0&id=" +
                    albums.get(currentIndex).AlbumId + "&userid=" +
                    SPUtils.getInstance().getString("userId") + "&clientType=3&schoolId=" +
                    SPUtils.getInstance().getString("schoolId") + "&Share=#/", 1, AppConstants.BASE_URL + albums.get(currentIndex).CoverPath, albums.get(currentIndex).Title);
        }
    }


    private void onDownloadClick(View view) {
        popupWindow.dismiss();
        downloadVideoFile(albums.get(currentIndex).VideoPath);
    }

    /**
     * An empty URL returns at once; otherwise each share starts its own thread.
     */
    public void shareVideoLink(String url, int type, String coverPath, String title) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            prepareAndShare(coverPath, url, title, type);
        }).start();
    }

    /**
     * Asks for the album detail of videoId, passing whether to jump to a reply and which comment.
     */
    @Override
    public void initData() {
        presenter.requestAlbumDetail(true, videoId, toReplyLocation, commentId, "");
    }

    @Override
    public void initView() {
        // When push extras are present, only the album id is read from them. A JSON error leaves
        // videoId at its earlier value, and the intent extras are skipped.
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                JSONObject extras = new JSONObject(jpushExtras);
                videoId = extras.getString("id");
            } catch (JSONException e) {

            }
        } else {
            videoId = getIntent().getStringExtra("videoId");
            commentId = getIntent().getStringExtra("commentId");
            creatorId = getIntent().getStringExtra("CreatorId");
            toReplyLocation = getIntent().getBooleanExtra("toReplyLocation", false);
            int isHidden = getIntent().getIntExtra("IsHide", 0);
            tabIndex = getIntent().getIntExtra("tabIndex", 0);
            position = getIntent().getIntExtra("position", 0);
            fromAdmin = getIntent().getBooleanExtra("fromAdmin", false);
            // The switch is on when the album is not hidden, and it is hidden from the album's
            // creator and from admin entry.
            sb_text.setChecked(isHidden == 0);
            if (SPUtils.getInstance().getString("userId").equals(creatorId) || fromAdmin) {
                sb_text.setVisibility(View.GONE);
            } else {
                sb_text.setVisibility(View.VISIBLE);

            }
            toReplyLocation = getIntent().getBooleanExtra("toReplyLocation", false);
        }
        if (mAppBar != null) {
            mAppBar.setBackgroundResource(2131099702);
        }
        StatusBarUtils.setColor(this,
                UiUtils.getColor(2131099702),
                0);
        // A vertical paging manager whose callbacks drive playback in afterInitData.
        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // One looping player with caching on, reused by every page.
        videoView = new CacheVideoView(this);
        videoView.setLooping(true);
        //创建控制器
        videoController = new StandardVideoController(this);
        videoView.setVideoController(videoController);
        videoView.setCacheEnabled(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        // Anchored to the recycler view, which ButterKnife has bound by this point.
        commentHelper = new CommentPopupPresenter(this, mRecyclerView);
        mRecyclerView.setLayoutManager(layoutManager);
        ll_back.setOnClickListener(view -> onBackClick(view));
    }


    /**
     * A finished record whose file still exists is opened directly. Video types go to the video
     * opener and anything else to the generic one.
     */
    public void openOrDownloadVideo(String videoUrl) {
        // Looks up the stored download record, using the URL as its key.
        Progress progress = DownloadManager.getInstance().get(videoUrl);
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            File file = new File(progress.filePath);
            if (file.exists() && progress.status == Progress.FINISH) {
                showSuccessToast("已下载");
                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                    FileOpenUtil.openVideo(this, file.getAbsolutePath());
                } else {
                    FileOpenUtil.openFile(this, file.getAbsolutePath());
                }
                return;
            }
        }
        // A download starts when there is no record, the record is not FINISH or its file is gone.
        // A record with an empty file path, or a paused one, uses start(), so a paused download
        // resumes. Every other case uses restart(), including no record or a saved path whose file
        // is gone.
        if (progress == null || progress.status != Progress.FINISH
                || StringUtils.isEmpty(progress.filePath) || !new File(progress.filePath).exists()) {
            GetRequest<File> request = OkGo.get(videoUrl);
            // The dismiss callback does nothing, so closing the dialog does not stop the download.
            showDialogWithDismiss("下载中...", dialogInterface -> {

            });
            if (progress != null && (StringUtils.isEmpty(progress.filePath) || progress.status == Progress.PAUSE)) {
                OkDownload.request(videoUrl, request)
                        .folder(FileUtils2.getDownloadDir())
                        .save()
                        .register(trackListener(videoUrl, new DownloadListener(this) {
                            @Override
                            public void onStart(Progress progress) {
                            }

                            @Override
                            public void onProgress(Progress progress) {
                            }

                            // Closes the progress dialog, then shows the failure text through
                            // showProgress.
                            @Override
                            public void onError(Progress progress) {
                                dismissProgress();
                                showProgress("下载失败");
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                                    FileOpenUtil.openVideo(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                } else {
                                    FileOpenUtil.openFile(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                }
                                dismissProgress();
                                showSuccessToast("下载完成");
                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }
                        }))
                        .start();
            } else {
                // Same listener as the branch above; only the final restart() call differs.
                OkDownload.request(videoUrl, request)
                        .folder(FileUtils2.getDownloadDir())
                        .save()
                        .register(trackListener(videoUrl, new DownloadListener(this) {
                            @Override
                            public void onStart(Progress progress) {
                            }

                            @Override
                            public void onProgress(Progress progress) {
                            }

                            @Override
                            public void onError(Progress progress) {
                                dismissProgress();
                                showProgress("下载失败");
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                                    FileOpenUtil.openVideo(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                } else {
                                    FileOpenUtil.openFile(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                }
                                dismissProgress();
                                showSuccessToast("下载完成");
                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }
                        }))
                        .restart();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.default_activity_video_play_main2;
    }

    /**
     * The first call creates the adapter and scrolls both the RecyclerView and the layout manager
     * to currentIndex. Later calls refresh every item.
     */
    public void setupAdapter() {
        if (adapter == null) {
            adapter = new VideoPlayRecycleViewAdapter2(albums, this);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.scrollToPosition(currentIndex);
            layoutManager.scrollToPosition(currentIndex);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Does nothing for an empty list.
     */
    public void bindCurrentVideo() {
        if (albums.size() > 0) {
            // The listener is removed before setChecked so setting the state in code does not send
            // a requestSetHidden, and it is attached again afterwards.
            sb_text.setOnCheckedChangeListener(null);
            sb_text.setChecked(albums.get(currentIndex).IsHide == 0);
            sb_text.setOnCheckedChangeListener((buttonView, isChecked) -> onPageSwitchCheckedChanged(buttonView, isChecked));

            if (SPUtils.getInstance().getString("userId").equals(creatorId) || fromAdmin) {
                sb_text.setVisibility(View.GONE);
            } else {
                sb_text.setVisibility(View.VISIBLE);

            }
            videoController.setPointCountText(albums.get(currentIndex).LikeCount);
            videoController.setReplyCountText(albums.get(currentIndex).CommentCount);
            videoController.setShareCountText(albums.get(currentIndex).ShareTimes);
            // Relative creation time, a middle dot, then the visibility label for the album's
            // Level.
            videoController.setCreateTimeText(TimeFormatter.formatRelativeTime(albums.get(currentIndex).CreateTime) + "·" + RoleUtils.getVisibilityLabel(albums.get(currentIndex).Level));
            videoController.setTitleText(albums.get(currentIndex).CreateUser);
            if (!StringUtils.isEmpty(albums.get(currentIndex).ClassName)) {
                // Class name in parentheses after the creator's name; an empty class name clears
                // that text.
                videoController.setTitleText2("(" + albums.get(currentIndex).ClassName + ")");
            } else {
                videoController.setTitleText2("");
            }
            videoController.setRemarkText(albums.get(currentIndex).Title);
            // A red like icon marks an album this user has already liked, and a white one marks
            // one not yet liked.
            if (albums.get(currentIndex).Pointed) {
                videoController.setIvPointBg(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_red);
            } else {
                videoController.setIvPointBg(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_white);
            }
            // The popup is rebuilt on each bind, which also refreshes the stored approve and
            // reject views.
            showMorePopup();
        }
    }

    /**
     * Sets currentIndex to the first album whose id matches videoId. With no match, or with an
     * empty list, currentIndex keeps its previous value.
     */
    public void findCurrentIndex() {
        if (albums == null || albums.size() <= 0) {
            return;
        }
        for (int i = 0; i < albums.size(); i++) {
            if (videoId.equals(albums.get(i).AlbumId)) {
                currentIndex = i;
                return;
            }
        }
    }

    /**
     * Each call replaces popupWindow with a new instance anchored above mAppBar. The mask
     * #a0000000 is black at alpha 160/255, about 63 percent.
     */
    public void showMorePopup() {
        View inflaterView = LayoutInflater.from(this).inflate(R.layout.inflater_capture_popup, null);
        bindPopupViews(inflaterView);
        popupWindow = new AnchoredPopupWindow(inflaterView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopAnim);
        popupWindow.setAnimStyle(-1);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.clearAnchors();
        popupWindow.setBottomAnchor(mAppBar);
    }

    /**
     * In landscape, back returns to portrait and leaves fullscreen instead of closing; in portrait
     * it closes as usual. Any other orientation value does nothing.
     */
    @Override
    public void onBackPressed() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.stopFullScreen();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        }
    }

    /**
     * Hides the controller's info overlay in landscape and shows it again in portrait.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoController.setInfoVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoController.setInfoVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases the player, then unregisters each tracked listener from its download task if the
     * task still exists. Downloads that keep running then stop calling back into this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
        for (Map.Entry<String, DownloadListener> entry : downloadListeners.entrySet()) {
            DownloadTask task = OkDownload.getInstance().getTask(entry.getKey());
            if (task != null) {
                task.unRegister(entry.getValue());
            }
        }
        downloadListeners.clear();
    }

    @Override
    protected void onPause() {
        // Playback follows the activity lifecycle: paused here and resumed in onResume.
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        // Tags Bugly crash reports with a scene id while this screen is in the foreground.
        CrashReport.setUserSceneTag(this, 160669);
    }
}
