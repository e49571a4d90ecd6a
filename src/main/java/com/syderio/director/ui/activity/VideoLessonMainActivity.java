/*
 * Hosts a CacheVideoView player and a two-column grid of lives loaded by
 * LiveVideoPresenter.loadMyLives. Through the VideoPlayerViews getters it hands its player,
 * container, list, refresh layout, cover and title views to the presenter, and lifecycle callbacks
 * forward pause, resume and release to it. When currentCamera has an id and the player is running,
 * both a portrait back press and event 20020 save a frame as a JPEG named after that id. The event
 * also reports the saved path to the presenter.
 */
package com.syderio.director.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.LiveCamera;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.LiveVideoPresenter;
import com.syderio.director.view.VideoPlayerViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.RefreshRecyclerView;
import com.dueeeke.videocontroller.StandardVideoController2;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精彩课堂页面
 */
public class VideoLessonMainActivity extends BaseActivity<VideoPlayerViews, LiveVideoPresenter> implements VideoPlayerViews {

    @BindView(R.id.mVideoView)
    CacheVideoView mVideoView;
    @BindView(R.id.ll_open)
    LinearLayout ll_open;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_endDate)
    TextView tv_endDate;
    @BindView(R.id.rl_status_bg)
    RelativeLayout rl_status_bg;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.frame_class)
    FrameLayout frame_class;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Set only through setCurrentCamera. While it is null or its CameraId is empty, no snapshot is
     * taken.
     */
    private LiveCamera currentCamera;

    /**
     * Supplies tv_class_name to the base class as its title view.
     */
    @Override
    public TextView getTitleText() {
        return tv_class_name;
    }

    @Override
    protected LiveVideoPresenter createPresenter() {
        return new LiveVideoPresenter(this);
    }

    /**
     * Overrides the base hook with an empty body, so nothing runs here after initData.
     */
    @Override
    public void afterInitData() {

    }

    public void setCurrentCamera(LiveCamera currentCamera) {
        this.currentCamera = currentCamera;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_lesson_main;
    }


    @Override
    public RefreshRecyclerView getRecyclerPanel() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getCoverImage() {
        return iv_logo;
    }

    @Override
    public void initData() {
        // Initial load of the grid; the swipe handler below reloads with false instead of true.
        presenter.loadMyLives(true);
    }

    @Override
    public void initView() {
        setTitle("精彩课堂");
        mVideoView.setVideoController(new StandardVideoController2(this));
        mVideoView.setCacheEnabled(false);
        mVideoView.setScreenScaleType(3);

        // Two columns with 10 dp gaps. Paging is off, so only swipe-to-refresh reloads the list.
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        refreshRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, UiUtils.dp2px(10), true));
        refreshRecyclerView.setLoadMoreEnable(false);

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        //绑定播放器页面的listener
        presenter.bindPlayerListener();

        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onRefreshRequested() {
        presenter.loadMyLives(false);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and leaves fullscreen; the activity stays
        // open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoView.stopFullScreen();
            return;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Before leaving in portrait, a playing stream is snapshotted into the image dir. For
            // example, CameraId "c7" gives getImageDir() + "c7.jpg", the same path the 20020 event
            // writes.
            if (currentCamera != null
                    && !StringUtils.isEmpty(currentCamera.CameraId)
                    && mVideoView.isPlaying()) {

                Bitmap bmp = mVideoView.doScreenShot();
                FileUtils2.saveBitmap(bmp, FileUtils2.getImageDir() + currentCamera.CameraId + ".jpg");
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is released and the EventBus subscription is dropped, so no event reaches a
        // destroyed activity.
        presenter.releasePlayback();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Delivered on the main thread; only message 20020 is handled and all other messages are
        // ignored.
        if (messageEvent.getMessage() == 20020) {
            //截图保存本地
            try {
                // A snapshot is taken only when a camera with an id is set and playing. Any
                // exception in this block is caught and the event is dropped.
                if (currentCamera != null
                        && !StringUtils.isEmpty(currentCamera.CameraId)
                        && mVideoView.isPlaying()) {

                    Bitmap bmp = mVideoView.doScreenShot();
                    FileUtils2.saveBitmap(bmp, FileUtils2.getImageDir() + currentCamera.CameraId + ".jpg");
                    // The saved path and the event's count are handed to the presenter after the
                    // file is written.
                    presenter.updateLocalPath(FileUtils2.getImageDir() + currentCamera.CameraId + ".jpg", messageEvent.getMessageCount());
                } else {
                    if (!mVideoView.isPlaying()) {
                        mVideoView.pause();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the presenter controls playback across the activity
        // lifecycle.
        presenter.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumePlayback();
    }

    @Override
    public FrameLayout getPlayerContainer() {
        return frame_class;
    }

    @Override
    public CacheVideoView getVideoView() {
        return mVideoView;
    }
}
