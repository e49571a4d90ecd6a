/*
 * Plays a vertically paged list of videos one page at a time, reusing a single CacheVideoView that
 * is moved into the container of whichever page is selected. The list comes either from serialized
 * extras or through updateVideoList after presenter.loadVideo. setupRecyclerView and then
 * setupViewPager wire up the layout manager, page callbacks, controller buttons and share popup,
 * in that order. currentPosition is the shared index that the title, counters, share, point,
 * download and delete actions all read. Sharing downloads and blurs the cover on a worker thread,
 * sends to WeChat on the main thread, and downloads go through OkDownload and open the finished
 * file.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventVideos;
import com.syderio.director.model.data.Video;
import com.syderio.director.presenter.VideoPlayPresenter2;
import com.syderio.director.view.PageCallback;
import com.syderio.director.view.VideoControllerAccess;
import com.syderio.director.ui.adapter.VideoPlayRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.CommentPopupPresenter;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.ViewPagerLayoutManager;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayMainActivity extends BaseActivity<VideoControllerAccess, VideoPlayPresenter2> implements VideoControllerAccess {

    /**
     * Backing list handed to each VideoPlayRecycleViewAdapter; every index into it comes from
     * currentPosition.
     */
    private ArrayList<Video> videos;

    /**
     * currentPosition is the page being shown and is kept in step by onPageSelected and
     * removeCurrentVideo; position only holds the clamped "pos" extra read in initView.
     */
    private int currentPosition, position;

    /**
     * One player is reused for every page: playVideoAt detaches it from its old parent and adds it
     * to the new page's container.
     */
    private CacheVideoView videoView;
    /**
     * Holds the thumbnail, the point, reply and share counters, and their click listeners;
     * removeCurrentVideo replaces it together with videoView, so the listeners are set again
     * there.
     */
    private StandardVideoController videoController;
    private ViewPagerLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private View popupContentView;

    private AnchoredPopupWindow sharePopup;

    private CommentPopupPresenter recyclerHelper;

    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));

    /**
     * Set from the extras in initView; true means the list is fetched by videoId instead of read
     * from the extras.
     */
    private boolean needGetDetailDatas = false;

    private String videoId;

    private IWXAPI wxApi;

    /**
     * Share count of the current video, reloaded whenever the page changes and incremented once
     * per WeChat send.
     */
    private int shareTimes;

    /**
     * Last listener registered by downloadVideo, kept so onDestroy can unregister it from every
     * OkDownload task.
     */
    private DownloadListener downloadListener;

    /**
     * Shows msg.obj, which must be a String, as a short toast; the no-argument Handler binds to
     * the looper of the thread that creates the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String text = (String) msg.obj;
            Toast toast = Toast.makeText(VideoPlayMainActivity.this, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    };

    /**
     * The share button toggles the bottom popup: a showing popup is dismissed, otherwise it is
     * shown at the bottom over the recycler view. It relies on initSharePopup having built
     * sharePopup.
     */
    private void togglePopup(View clickView) {
        if(sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else{
            sharePopup.showAtLocation(recyclerView, Gravity.BOTTOM, 0,0);
        }
    }

    /**
     * Moves the shared player into the page for position and starts it. Child 0 of the recycler
     * view is taken as the page that hosts the player. The cover is loaded into the controller
     * thumbnail first, so it shows until playback begins.
     */
    private void playVideoAt(int position) {
        View itemView = recyclerView.getChildAt(0);
        FrameLayout container = itemView.findViewById(R.id.container);
        ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(videos.get(position).getCoverPath(), 0), 0,0, videoController.getThumb(), android.R.color.white);
        // A View can have only one parent, so without removing it from the previous page's
        // container the addView below would throw.
        ViewParent vp = videoView.getParent();
        if (vp instanceof FrameLayout) {
            ((FrameLayout) vp).removeView(videoView);
        }
        container.addView(videoView);
        videoView.setUrl(videos.get(position).getVideoPath());
        videoView.setCacheEnabled(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        videoView.start();
    }

    /**
     * Builds a WeChat transaction id from the type prefix and the current epoch milliseconds, for
     * example "video" followed by 13 digits; a null type yields just the digits. Two calls in the
     * same millisecond produce the same id.
     */
    private String createTransactionId(String type) {

        if(type == null) {
            return  String.valueOf(System.currentTimeMillis());
        }

        return  type + System.currentTimeMillis();
    }

    private void bindShareButtons(View contentView){

        contentView.findViewById(R.id.iv_share).setOnClickListener(
                v -> onShareFriendClick(v)
        );
        contentView.findViewById(R.id.btn_wm).setOnClickListener(
                v -> onShareMomentClick(v)
        );
        contentView.findViewById(R.id.btn_download_video).setOnClickListener(
                v -> onDownloadClick(v)
        );
        contentView.findViewById(R.id.btn_delete).setOnClickListener(
                v -> onDeleteClick(v)
        );
    }

    /**
     * Runs on the main thread. It sends the current video's URL to WeChat with an optional
     * thumbnail, then raises the local share count, shows it, and calls presenter.loadPointBg for
     * the same video. The count goes up as soon as the request is handed to WeChat.
     */
    private void sendVideoToWeChat(Bitmap bitmap, int scene) {
        // 初始化一个 WXVideoObject，填写url
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videos.get(currentPosition).getVideoPath();

        // 用 WXVideoObject 对象初始化一个 WXMediaMessage 对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.mediaTagName = "";
        msg.title = "";
        msg.description = "";

        // 这设置缩略图
        if(bitmap != null) {
            // The thumbnail is scaled to 150x150 regardless of aspect ratio. createScaledBitmap
            // can return the same instance when the size already matches, so the source is
            // recycled only when a new bitmap came back.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
            byte[] thumbData = BitmapUtils.bmpToByteArray(
                    thumbBmp, true);
            msg.thumbData = thumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("video");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);

        ++shareTimes;
        videos.get(currentPosition).setShareTimes(shareTimes);

        videoController.setShareCountText(shareTimes);

        presenter.loadPointBg(videos.get(currentPosition).VideoId);
    }

    /**
     *
     * @param url 图片链接
     * @param scene 0 分享好友，1 分享朋友圈
     */
    private void loadBlurredCoverAndShare(String url, int scene ){
        // This is a blocking download, which is why shareVideoCover calls this method on a new
        // thread. A failed download leaves the thumbnail null, and the share is sent without one.
        Bitmap bitmap = UiUtils.downloadBitmap(url);
        Bitmap thumbBitmap = null;
        if(bitmap != null) {
            thumbBitmap = ImageUtils.fastBlur(bitmap, 0.1f, 0.1f);
        }
        // Copied into an effectively final local so the lambda can capture it; the WeChat send
        // then runs on the main thread.
        Bitmap finalThumbBitmap = thumbBitmap;
        BaseApp.runOnMainThread(
                () -> sendVideoToWeChat(finalThumbBitmap, scene)
        );
    }

    /**
     * Downloads the current video's resolved URL; the same URL is the key for the stored download
     * record.
     */
    private void onDownloadClick(View v) {
        sharePopup.dismiss();
        downloadVideo(ImageLoader.getImageUrl(videos.get(currentPosition).getVideoPath(), 0));
    }

    /**
     * Releases the player before asking the presenter to confirm deletion; removeCurrentVideo
     * builds a fresh player when videos remain.
     */
    private void onDeleteClick(View v) {
        sharePopup.dismiss();
        videoView.pause();
        videoView.release();
        presenter.confirmDelete(videos.get(currentPosition).VideoId);
    }

    /**
     * Both share handlers pass the resolved cover URL as the thumbnail source; only the scene
     * differs.
     */
    private void onShareFriendClick(View clickView) {
        sharePopup.dismiss();
        String url = ImageLoader.getImageUrl(videos.get(currentPosition).getCoverPath(), 0);
        shareVideoCover(url, 0);
    }

    private void onShareMomentClick(View v) {
        sharePopup.dismiss();
        String url = ImageLoader.getImageUrl(videos.get(currentPosition).getCoverPath(), 0);
        shareVideoCover(url, 1);
    }

    /**
     * Only one point per video. Repeat taps return early once isPointed is set. The local count
     * and state change before presenter.loadVideoStatus is called.
     */
    private void onPointClick(View v) {
        if(videos.get(currentPosition).isPointed()) {
            return;
        }

        int pointCount = videos.get(currentPosition).getPointTimes();

        videos.get(currentPosition).setPointTimes(pointCount + 1);
        videos.get(currentPosition).setPointed(true);

        videoController.setPointCountText(videos.get(currentPosition).getPointTimes());

        presenter.loadVideoStatus(videos.get(currentPosition).VideoId);
    }

    @Override
    public StandardVideoController getVideoController() {
        return videoController;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoplay_layout;
    }

    @Override
    protected VideoPlayPresenter2 createPresenter() {
        return new VideoPlayPresenter2(this);
    }

    /**
     * Left empty; removeCurrentVideo still calls it at the end of its rebuild.
     */
    @Override
    public void afterInitData() {

    }

    /**
     * Finishes the activity when the list held the last video; otherwise it removes the item and
     * rebuilds the player, controller, adapter and counters. Example: with 3 videos and
     * currentPosition 1, the list drops to 2 and currentPosition becomes 0. At currentPosition 0
     * the index goes to -1 and is clamped back to 0.
     */
    public void removeCurrentVideo() {
        showSuccessToast("删除成功");
        // Posted before the list changes, because both the item and its index are read from the
        // list.
        EventBus.getDefault().post(new MessageEventVideos("deleted", videos.get(currentPosition), currentPosition));
        if(videos.size() <= 1) {
            this.finish();
        } else{
            videos.remove(currentPosition);
            if(recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemRemoved(currentPosition);
                recyclerView.getAdapter().notifyItemRangeChanged(currentPosition, videos.size() - currentPosition);
            }

            --currentPosition;
            if(currentPosition < 0) {
                currentPosition = 0;
            }
            if(currentPosition >= videos.size()){
                currentPosition = videos.size() - 1;
            }

            if (videos.size() > 0) {
                setTitle(videos.get(currentPosition).getCreateTime() != null ? videos.get(currentPosition).getCreateTime().substring(0, 10)  : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
            } else {
                setTitle(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
            }

            // A new player and controller replace the ones onDeleteClick released, and the
            // listeners are attached again because they belong to the controller.
            videoView = new CacheVideoView(this);
            videoView.setLooping(true);
            videoController = new StandardVideoController(this);

            videoView.setVideoController(videoController);
            videoController.setOnPointClickListener(v -> onPointClick(v));
            videoController.setOnShareClickListener(v -> togglePopup(v));
            // A fresh adapter resets every page; the notify calls above apply to the adapter being
            // replaced.
            VideoPlayRecycleViewAdapter adapter = new VideoPlayRecycleViewAdapter(videos, this);
            recyclerView.setAdapter(adapter);
            layoutManager.scrollToPosition(currentPosition);

            videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
            videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
            // shareTimes must follow the new current video, otherwise the next share would
            // continue the deleted video's count.
            shareTimes = videos.get(currentPosition).getShareTimes();
            videoController.setShareCountText(shareTimes);

            if(videos.get(currentPosition).isPointed()) {
                videoController.setIvPointBg(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_red);
            } else{
                videoController.setIvPointBg(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_white);
            }

            afterInitData();
        }

    }

    /**
     * Null or empty paths are ignored. Otherwise the cover download and blur run on a new thread,
     * keeping the blocking download off the main thread.
     */
    public void shareVideoCover(String path, int scene) {
        if(StringUtils.isEmpty(path)){
            return;
        }
        new Thread(
                () -> loadBlurredCoverAndShare(path, scene)
        ).start();
    }

    /**
     * Opens an already finished download at once. Otherwise it starts an OkDownload task keyed by
     * the URL, shows a progress dialog, and opens the file when the task finishes. Media files
     * open through openMediaFile and other types through openFile.
     */
    public void downloadVideo(String url) {
        Progress progress = DownloadManager.getInstance().get(url);
        boolean hasFile = false;
        if(progress != null && !StringUtils.isEmpty(progress.filePath)) {
            File file = new File(progress.filePath);
            if (file.exists() && progress.status == Progress.FINISH) {
                hasFile = true;
                showSuccessToast("已下载");
                if (MediaTypeUtils.isMediaFile(file.getAbsolutePath())) {
                    FileOpenUtil.openMediaFile(BaseApp.getAppContext2(), file.getAbsolutePath());
                } else{
                        FileOpenUtil.openFile(BaseApp.getAppContext2(), file.getAbsolutePath());
                }
            }
        }

        // Downloads again when there is no record, the record is not FINISH, or the file is gone.
        // A present file whose status is not FINISH is only downloaded, and opened on finish.
        if(progress == null || progress.status != Progress.FINISH || hasFile == false) {
            final GetRequest<File> request = OkGo.<File>get(url);
            showDialogWithDismiss("下载中...", dialogInterface -> {

            });
            // save() stores the task record, so a later call finds it through DownloadManager by
            // the same URL.
            OkDownload.request(url, request)
                    .save()
                    .register(downloadListener = new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onError(Progress progress) {
                            // On error the progress dialog is replaced by a failure message.
                            dismissProgress();
                            showProgress("下载失败");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            if (MediaTypeUtils.isMediaFile(file.getAbsolutePath())) {
                                FileOpenUtil.openMediaFile(BaseApp.getAppContext2(), file.getAbsolutePath());
                            } else {
                                FileOpenUtil.openFile(BaseApp.getAppContext2(), file.getAbsolutePath());
                            }

                            dismissProgress();
                            showSuccessToast("下载完成");
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }
                    }).folder(FileUtils2.getDownloadDir()).start();
        }

    }

    /**
     * Needs layoutManager and videoController to exist, so it runs at the end of
     * setupRecyclerView. The page callbacks move the player and refresh the title and counters.
     * initSharePopup is called here so that the share button has a popup to toggle.
     */
    public void setupViewPager() {
        layoutManager.setOnViewPagerListener(new PageCallback() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Selecting the page already shown does nothing, so the player is not restarted.
                if (currentPosition == position) return;
                // playVideoAt runs before currentPosition changes, but it takes its index from the
                // argument.
                playVideoAt(position);
                currentPosition = position;

                setTitle(videos.get(currentPosition).getCreateTime() != null ? videos.get(currentPosition).getCreateTime().substring(0, 10)  : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));

                videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
                videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
                shareTimes = videos.get(currentPosition).getShareTimes();
                videoController.setShareCountText(shareTimes);

                if(videos.get(currentPosition).isPointed()) {
                    videoController.setIvPointBg(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_red);
                } else{
                    videoController.setIvPointBg(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_white);
                }
            }

            // The first layout plays the start page, because onPageSelected skips a position equal
            // to currentPosition.
            @Override
            public void onInitComplete() {
                playVideoAt(currentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                if (currentPosition == position) videoView.release();
            }
        });

        videoController.setOnPointClickListener(v -> onPointClick(v));

        // Reply taps are accepted but do nothing here.
        videoController.setOnReplyClickListener(v ->{
        });

        videoController.setOnShareClickListener(
                v -> {
                    togglePopup(v);
                }
        );

        initSharePopup();
    }

    /**
     * Creates the list if it is missing and sets the title from the first ten characters of the
     * current video's creation time, or today's date as yyyy.MM.dd. It then installs a vertical
     * ViewPagerLayoutManager with a new adapter and shows the counters. It must run before
     * setupViewPager, which registers callbacks on the layout manager created here.
     */
    public void setupRecyclerView() {
        if(videos == null){
            videos = new ArrayList<>();
        }

        if(videos.size() > 0){
            setTitle(videos.get(currentPosition).getCreateTime() != null ? videos.get(currentPosition).getCreateTime().substring(0, 10)  : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
        } else{
            setTitle(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
        }

        VideoPlayRecycleViewAdapter adapter = new VideoPlayRecycleViewAdapter(videos, this);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(currentPosition);
        if(videos.size() > 0) {
            layoutManager.scrollToPosition(currentPosition);

            videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
            videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
            videoController.setShareCountText(videos.get(currentPosition).getShareTimes());

            if(videos.get(currentPosition).isPointed()) {
                videoController.setIvPointBg(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_red);
            } else{
                videoController.setIvPointBg(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_white);
            }
        }
        setupViewPager();
    }

    /**
     * Builds the share popup only once; later calls keep the existing popup and its button
     * bindings. It is full width and wraps its height. It is focusable with a background drawable,
     * which PopupWindow needs for back and outside touches to dismiss it, and it is anchored to
     * mAppBar.
     */
    public void initSharePopup(){
        if(sharePopup == null) {
            popupContentView = LayoutInflater.from(VideoPlayMainActivity.this).inflate(R.layout.layout_video_share_popup_vertical, null);
            bindShareButtons(popupContentView);
            sharePopup = new AnchoredPopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.Down2UpTranslate);
            sharePopup.setMaskColor(Color.WHITE);
            sharePopup.setAnimStyle(Color.parseColor("#a0000000"));
            sharePopup.clearAnchors();
            sharePopup.setBottomAnchor(mAppBar);
        }
    }

    @Override
    public void initView() {
        mAppBar.setBackgroundResource(R.color.colorPrimary);

        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.colorPrimary), 0);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        videoView = new CacheVideoView(this);
        videoView.setLooping(true);
        videoController = new StandardVideoController(this);

        videoView.setVideoController(videoController);

        recyclerView = findViewById(R.id.rv);

        recyclerHelper = new CommentPopupPresenter(this, recyclerView);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // The assignment inside the condition stores the flag and branches on it in one step.
            if (!(needGetDetailDatas = bundle.getBoolean("needGetDetailDatas", false))) {
                videos = (ArrayList<Video>) bundle.getSerializable("videos");
                position = bundle.getInt("pos", 0);
                if (videos == null || videos.size() == 0) {
                    this.finish();
                    return;
                }
                // Example: 3 videos with pos 5 clamps to index 2.
                if (position > videos.size() - 1) {
                    position = videos.size() - 1;
                }
                currentPosition = position;

                shareTimes = videos.get(currentPosition).getShareTimes();

                setupRecyclerView();
            } else {
                videoId = bundle.getString("videoId");
                presenter.loadVideo(videoId);
            }
        }
    }

    /**
     * Takes a fetched list, starts at index 0, and runs the same setup as the extras path. A null
     * or empty list shows a message and changes nothing.
     */
    public void updateVideoList(ArrayList<Video> videos){
        if(videos == null || videos.size() == 0) {
            showProgress("没有相关视频数据");
            return;
        }
        this.videos = videos;
        currentPosition = 0;
        shareTimes = videos.get(currentPosition).getShareTimes();
        setupRecyclerView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
        if (downloadListener != null) {
            for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
                task.unRegister(downloadListener);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }
}
