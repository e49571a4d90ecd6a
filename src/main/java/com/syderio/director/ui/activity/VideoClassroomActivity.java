/*
 * Runs a live classroom-camera screen: a 16:9 video area with two players (mVideoView and
 * mVideoViewNvr), a tab strip over a ViewPager whose pages come from presenter.fragmentAdapter,
 * and a danmaku overlay. A camera can be changed from a tab fragment over EventBus, from the
 * last/next buttons, or from player callbacks, and every path ends in playCamera. playCamera
 * passes the camera id to each page fragment that exists and asks the presenter to start the
 * stream. Tapping the orientation controls requests the opposite orientation, and
 * onConfigurationChanged then rewrites margins, video size and system bars to fit. EventBus is
 * registered in initView and released in onDestroy; the time/connectivity receiver is registered
 * in onResume and removed in onPause.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.LiveCamera;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventVideoClassroom;
import com.syderio.director.presenter.LiveDanmakuPresenter;
import com.syderio.director.view.LiveView;
import com.syderio.director.receiver.TimerBroadCastReceiver;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.ImmersiveDialog;
import com.syderio.director.widget.StandardVideoController3;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.vanwei.app.avlibrary.VideoClickSimple;
import com.vanwei.app.avlibrary.VideoControlView;
import com.vanwei.app.avlibrary.VideoViewNvr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精彩课堂
 */

public class VideoClassroomActivity extends BaseActivity<LiveView, LiveDanmakuPresenter> implements LiveView {

    @BindView(R.id.vv)
    CacheVideoView mVideoView;//视频控件

    /**
     * Second player. A tap on it shows video_control_view for three seconds, and its callback
     * routes last/next, cover loading and replay to this activity and the presenter. It is stopped
     * in onDestroy.
     */
    @BindView(R.id.vv_nvr)
    VideoViewNvr mVideoViewNvr;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.tv_class_name)
    TextView tvClassName;//教室

    @BindView(R.id.indicator)
    ScrollIndicatorView indicatorView;//指示器

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rl_video)
    RelativeLayout rl_video;

    @BindView(R.id.video_control_view)
    VideoControlView video_control_view;

    @BindView(R.id.fl_danmaku)
    FrameLayout fl_danmaku;//弹幕控件

    @BindView(R.id.iv_tip)
    ImageView iv_tip;

    @BindView(R.id.iv_last)
    ImageView iv_last;

    @BindView(R.id.iv_next)
    ImageView iv_next;

    /**
     * Tapping it runs toggleOrientation. playLastVideo, playNextVideo and the control view's
     * showLast/showNext make it visible.
     */
    @BindView(R.id.fullscreenOver)
    ImageView fullscreenOver;//返回全屏

    /**
     * Tapping it calls enterFullScreen, which requests portrait. exitFullScreen shows it and
     * enterFullScreen hides it, so it is visible only after landscape was requested.
     */
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    private static final String TAG = VideoClassroomActivity.class.getSimpleName();
    /**
     * Links indicatorView to viewPager. Its current item is read in onMessageEvent to tell whether
     * the page at index 3 is showing.
     */
    private IndicatorViewPager indicatorHelper;//指示器

    private StandardVideoController3 videoController;
    private IntentFilter intentFilter;
    /**
     * A new receiver is built on every onResume. The unregister calls in onPause and onDestroy sit
     * in try/catch, so a receiver that is not registered does not crash the activity.
     */
    private TimerBroadCastReceiver timerReceiver;

    /**
     * Created on first use by showTipDialog or onConfigurationChanged, then reused.
     */
    private ImmersiveDialog dialog;//弹窗

    /**
     * Holds contentView's top margin, saved when the screen turns landscape and the margin is set
     * to 0, and put back on return to portrait. It stays 0 until a landscape change has happened.
     */
    int savedTopMargin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_classroom;
    }

    @Override
    public void afterInitData() {

        iv_tip.setOnClickListener(v -> showTipDialog(v));

        fullscreenOver.setOnClickListener(v -> toggleOrientation(v));

        iv_last.setOnClickListener(v -> onLastClick(v));

        iv_next.setOnClickListener(v -> onNextClick(v));

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterFullScreen();
            }
        });

    }

    @Override
    protected LiveDanmakuPresenter createPresenter() {
        return new LiveDanmakuPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        ImmersionBar.with(this).statusBarColorInt(UiUtils.getColor(R.color.text_white)).titleBarMarginTop(contentView).init();

        setToolbarSubTitleClickListener(v -> onToolbarSubTitleClick(v));
        setSubTitle("视频分配");

        // 调整宽高比
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        // Integer division, for example a width of 1080 px gives 1080 * 9 / 16 = 607, with the .5
        // dropped.
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        rl_video.setLayoutParams(layoutParams);

        setTitle("精彩课堂");

        indicatorView.setOnTransitionListener(new TextStyleBuilder().setColor(-13421773, -7829368).setSize(15, 15));
        indicatorView.setScrollBar(new SlideBar(this, R.drawable.shape_course_indicator, UiUtils.dp2px(40), UiUtils.dp2px(10), ScrollBar.ScrollBarGravity.BOTTOM));
        // Keeps three pages on each side of the current one attached instead of destroying them.
        viewPager.setOffscreenPageLimit(3);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(presenter.fragmentAdapter);
        // The indicator and the helper are both set to the first page so that they start in step.
        indicatorView.setCurrentItem(0, true);
        indicatorHelper.setCurrentItem(0, true);
        indicatorHelper.setOnIndicatorPageChangeListener((currentItem, preItem) -> onIndicatorPageChanged(currentItem, preItem));

        videoController = new StandardVideoController3(this);
        mVideoView.setVideoController(videoController);

        // 禁用cache
        mVideoView.setCacheEnabled(false);
        // 调整模式
        mVideoView.setScreenScaleType(3);

        presenter.bindVideoListener();

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 视频弹幕初始化
        presenter.initDanmuView();

        // Handles the danmaku buttons on videoController: the switch shows or hides fl_danmaku,
        // and sending asks the presenter to load chat content.
        videoController.setOnDanmuListener(new StandardVideoController3.OnDanmuListener() {

            @Override
            public void onSwitchDanmu(boolean isChecked) {
                fl_danmaku.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSendDanmu() {
                if (presenter != null) {
                    presenter.loadChatContent();
                }
            }
        });
        videoController.setOnLastNextVideoPlayListener(new StandardVideoController3.OnLastNextVideoPlayListener() {
            @Override
            public void onPlayNext() {
                playNextVideo();
            }

            @Override
            public void onPlayLast() {
                playLastVideo();
            }
        });
        // Both controllers start with the danmaku controls hidden. exitFullScreen turns them on
        // and enterFullScreen turns them off again.
        videoController.setShowDanmuLayout(false);
        videoController.setmVideoView(mVideoView);
        video_control_view.setControlClick(controlClickListener);
        video_control_view.setShowDanmuLayout(false);

        mVideoViewNvr.setVideoClick(new VideoClickSimple() {
            @Override
            public void click(VideoViewNvr videoView) {
                video_control_view.setVisibility(View.VISIBLE);

                // Removing the pending hide before posting it again restarts the 3000 ms timer on
                // each tap. Taps at 0 ms and 2000 ms hide the controls at 5000 ms, not 3000 ms.
                BaseApp.getMainHandler().removeCallbacks(hideControlRunnable);
                BaseApp.getMainHandler().postDelayed(hideControlRunnable, 3000);
            }

            @Override
            public void doubleClick(VideoViewNvr videoView) {
            }
        });
        mVideoViewNvr.setCallback(new VideoViewNvr.Callback() {
            @Override
            public void callback(int state) {

            }

            @Override
            public void updateItem(String id, int position) {
                presenter.loadCover(id, position);
            }

            @Override
            public void playLast() {
                playLastVideo();
            }

            @Override
            public void playNext() {
                playNextVideo();
            }

            @Override
            public void playCurrentVideo() {
                // Replays the current stream with restartLive(true). The reconnect path in
                // onMessageEvent uses false.
                presenter.restartLive(true);
            }
        });
    }

    private void onToolbarSubTitleClick(View v) {
        startIntent(new Intent(this, VideoClassroomAllActivity.class));
    }

    private void onIndicatorPageChanged(int currentItem, int preItem) {
        // Does nothing until both presenter and its fragmentAdapter exist. The second page is told
        // true only when the page just left was index 1, and the adapter then gets the previous
        // index.
        if (presenter != null && presenter.fragmentAdapter == null) {
            return;
        }
        if (presenter == null) {
            return;
        }
        if(presenter.fragmentAdapter.secondPageFragment != null) {
            presenter.fragmentAdapter.secondPageFragment.setPageSelected(preItem == 1);
        }
        presenter.fragmentAdapter.onPageChanged(preItem);
    }

    private void onLastClick(View v) {
        playLastVideo();
    }

    private void onNextClick(View v) {
        playNextVideo();
    }

    /**
     * 切换横竖屏
     */
    private void toggleOrientation(View v) {
        // The current orientation picks the opposite one: landscape calls enterFullScreen, which
        // requests portrait, and anything else calls exitFullScreen, which requests landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    private void showTipDialog(View v) {
        // The dialog is built and sized once. The isShowing check stops a second tap from showing
        // it again while it is open.
        if (dialog == null) {
            dialog = new ImmersiveDialog.ImmersiveDialogBuilder(this)
                    .build();
            initDialogWindow();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void initDialogWindow() {
        // Makes the dialog window 450 dp wide, as tall as its content, and centred. It has to run
        // after the dialog is built, because it edits that dialog's window.
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = UiUtils.dp2px(450);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Switches to the portrait layout: it hides the landscape-only buttons, pauses danmaku, hides
     * the danmaku controls in both controllers, requests portrait and shows the app bar. The
     * layout sizes are reset later in onConfigurationChanged.
     */
    private void enterFullScreen() {
        ll_back.setVisibility(View.GONE);
        iv_tip.setVisibility(View.GONE);
        presenter.setDanmuPaused(true);
        videoController.setShowDanmuLayout(false);
        video_control_view.setShowDanmuLayout(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mAppBar != null) {
            mAppBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of enterFullScreen: it shows the landscape buttons, resumes danmaku, shows the
     * danmaku controls, requests landscape and hides the app bar.
     */
    private void exitFullScreen() {
        ll_back.setVisibility(View.VISIBLE);
        iv_tip.setVisibility(View.VISIBLE);
        presenter.setDanmuPaused(false);
        videoController.setShowDanmuLayout(true);
        video_control_view.setShowDanmuLayout(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mAppBar != null) {
            mAppBar.setVisibility(View.GONE);
        }
    }

    @Override
    public VideoViewNvr getVideoViewNvr() {
        return mVideoViewNvr;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open messageDialog. In landscape it returns to portrait instead of
        // leaving, and it finishes only in portrait. Other orientation values make back do
        // nothing.
        if (messageDialog.isShowing()) {
            messageDialog.dismiss();
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Fits the layout to the new orientation. Landscape removes the top margin, lets the video
        // fill its parent and hides the system bars. Portrait restores the saved margin and the
        // 16:9 size, and hides only the navigation bar.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // getBoolean returns false when the key is missing, so the tip dialog appears on the
            // first landscape change only. After that the stored flag is true and it is skipped.
            if (!SPUtils.getInstance().getBoolean(AppConstants.VIDEO_TIP_DIALOG_KEY)) {
                if (dialog == null) {
                    dialog = new ImmersiveDialog.ImmersiveDialogBuilder(this)
                            .build();
                    initDialogWindow();
                }
                dialog.show();
                SPUtils.getInstance().put(AppConstants.VIDEO_TIP_DIALOG_KEY, true);
            }
            // The margin is saved before it is zeroed; the portrait branch reads savedTopMargin
            // back.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            savedTopMargin = params.topMargin;
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
            contentView.setLayoutParams(params);
            // 调整宽高比
            LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl_video.setLayoutParams(videoParams);

            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            params.setMargins(params.leftMargin, savedTopMargin, params.rightMargin, params.bottomMargin);
            contentView.setLayoutParams(params);
            // 调整宽高比
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
            rl_video.setLayoutParams(layoutParams);

            ImmersionBar.with(this).titleBarMarginTop(contentView).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(timerReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
        presenter.onDestroy();
        mVideoViewNvr.stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Time of the last accepted 20103 event, used to drop repeats that come within one second.
     */
    private long lastMessageTime = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventVideoClassroom event) {
        if (presenter == null) {
            return;
        }
        if (event.getType() == 20103) {
            long currentTime = System.currentTimeMillis();
            // Only accepted events move lastMessageTime. With events at 0, 800 and 1200 ms, the
            // first plays, the second is dropped (800 ≤ 1000), and the third plays (1200 > 1000).
            if (currentTime - lastMessageTime > 1000) {
                playCamera(event.getId(), event.getName(), event.getClassId(), event.getViewLevel(), event.getCurrentPos());
                lastMessageTime = currentTime;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(timerReceiver);
        } catch (Exception e) {
        }
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerTimeReceiver();
        presenter.onResume();
    }

    /**
     * Builds a new filter and receiver each call, covering time ticks, time and timezone changes
     * and connectivity changes. Any failure to register is ignored.
     */
    public void registerTimeReceiver() {
        try {
            intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            timerReceiver = new TimerBroadCastReceiver();
            registerReceiver(timerReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    public StandardVideoController3 getVideoController() {
        return videoController;
    }

    @Override
    public FrameLayout getDanmakuLayout() {
        return fl_danmaku;
    }

    @Override
    public TextView getClassNameView() {
        return tvClassName;
    }

    @Override
    public ImageView getLogoView() {
        return iv_logo;
    }

    /**
     * Handles clicks on the NVR control view. screenOrientation keeps the control view visible and
     * toggles orientation the same way as toggleOrientation. showLast and showNext act like
     * playLastVideo and playNextVideo, but do nothing at either end of the list instead of showing
     * a toast.
     */
    private VideoControlView.ControlClick controlClickListener = new VideoControlView.ControlClick() {

        @Override
        public void screenOrientation() {
            video_control_view.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enterFullScreen();
            } else {
                exitFullScreen();
            }
        }

        @Override
        public void switchDanmu(boolean isChecked) {
            fl_danmaku.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }

        @Override
        public void sendDanmu() {
            if (presenter != null) {
                presenter.loadChatContent();
            }
        }

        @Override
        public void showLast() {
            fullscreenOver.setVisibility(View.VISIBLE);
            // The neighbouring camera and the current position are read from cameraFragment before
            // playCamera changes the selection.
            LiveCamera camera = presenter.fragmentAdapter.cameraFragment.getLastCamera();
            int currentPos = presenter.fragmentAdapter.cameraFragment.getCurrentPosition();
            if (null != camera) {
                playCamera(camera.CameraId, camera.Name, camera.ClassId, camera.ViewLevel, currentPos);
            } else {
                return;
            }
        }

        @Override
        public void showNext() {
            fullscreenOver.setVisibility(View.VISIBLE);
            LiveCamera camera = presenter.fragmentAdapter.cameraFragment.getNextCamera();
            int currentPos = presenter.fragmentAdapter.cameraFragment.getCurrentPosition();
            if (null != camera) {
                playCamera(camera.CameraId, camera.Name, camera.ClassId, camera.ViewLevel, currentPos);
            } else {
                return;
            }
        }
    };

    /**
     * Plays the camera before the current one in cameraFragment. When there is none, it shows the
     * "已经是第一个了" toast instead.
     */
    public void playLastVideo() {
        fullscreenOver.setVisibility(View.VISIBLE);
        LiveCamera camera = presenter.fragmentAdapter.cameraFragment.getLastCamera();
        int currentPos = presenter.fragmentAdapter.cameraFragment.getCurrentPosition();
        if (null != camera) {
            playCamera(camera.CameraId, camera.Name, camera.ClassId, camera.ViewLevel, currentPos);
        } else {
            showErrorToast("已经是第一个了");
            return;
        }
    }

    /**
     * Plays the camera after the current one, or shows "已经是最后一个了" when cameraFragment has no next
     * camera.
     */
    public void playNextVideo() {
        fullscreenOver.setVisibility(View.VISIBLE);
        LiveCamera camera = presenter.fragmentAdapter.cameraFragment.getNextCamera();
        int currentPos = presenter.fragmentAdapter.cameraFragment.getCurrentPosition();
        if (null != camera) {
            playCamera(camera.CameraId, camera.Name, camera.ClassId, camera.ViewLevel, currentPos);
        } else {
            showErrorToast("已经是最后一个了");
            return;
        }
    }

    /**
     * Central camera switch. It does nothing without fragmentAdapter, passes the id to each page
     * fragment that exists, marks the camera selected in cameraFragment, starts the live stream,
     * and then empties presenter.danmuList. Any exception along the way is swallowed, so a partial
     * update fails silently.
     */
    public void playCamera(String id, String name, String classId, int viewLevel, int currentPos) {
        try {
            if (presenter.fragmentAdapter == null) {
                return;
            }
            if(presenter.fragmentAdapter.secondPageFragment != null) {
                presenter.fragmentAdapter.secondPageFragment.setCameraId(id);
            }
            if(presenter.fragmentAdapter.classInfoFragment != null) {
                presenter.fragmentAdapter.classInfoFragment.setCamera(classId, id, viewLevel);
            }
            if(presenter.fragmentAdapter.fourthPageFragment != null) {
                presenter.fragmentAdapter.fourthPageFragment.setCameraId(id);
            }
            if(presenter.fragmentAdapter.cameraFragment != null) {
                presenter.fragmentAdapter.cameraFragment.selectCamera(id);
            }
            presenter.startLive(name, id, currentPos, false);
            presenter.danmuList.clear();
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20104) {
            try {
                if (null != presenter && presenter.fragmentAdapter != null) {
                    if(presenter.fragmentAdapter.secondPageFragment != null && (mVideoView.isPlaying() || mVideoViewNvr.isPlaying())) {
                        presenter.fragmentAdapter.secondPageFragment.refresh();
                    }
                    if(presenter.fragmentAdapter.fourthPageFragment != null && indicatorHelper.getCurrentItem() == 3) {
                        presenter.fragmentAdapter.fourthPageFragment.setCameraId(null);
                    }
                }
                // presenter.loadingDanmu prevents overlapping chat log loads.
                if (null != presenter && !presenter.loadingDanmu && (mVideoView.isPlaying() || mVideoViewNvr.isPlaying())) {
                    presenter.loadChatLogs();
                }
            } catch (Exception e) {
            }
        } else if (event.getMessage() == 20105) {
            try {
                if (null != presenter && presenter.fragmentAdapter != null) {
                    presenter.fragmentAdapter.messageCount = event.getMessageCount();
                    presenter.fragmentAdapter.refreshMessageCount();
                }

            } catch (Exception e) {
            }
        } else if (event.getMessage() == 30011) {
            // A count of 1 restarts the stream only if a disconnect was seen before, so repeated
            // reconnect events restart it once. Any other count marks the network as down and
            // shows a progress message.
            if (event.getMessageCount() == 1) {
                //重连
                if (networkDisconnected) {
                    networkDisconnected = false;
                    presenter.restartLive(false);
                }
            } else {
                //断线
                networkDisconnected = true;
                showProgress("网络断开，请检查网络");
            }
        }
    }

    /**
     * Set by a 30011 disconnect event and cleared by the next reconnect event, which is the only
     * time it triggers restartLive(false).
     */
    private boolean networkDisconnected = false;

    /**
     * Posted three seconds after a tap on the NVR player. The delayed transition on the parent
     * animates the control view as it hides.
     */
    private Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            TransitionManager.beginDelayedTransition((ViewGroup) video_control_view.getParent());
            video_control_view.setVisibility(View.GONE);
        }
    };

    @Override
    public CacheVideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public VideoControlView getVideoControlView() {
        return video_control_view;
    }

}
