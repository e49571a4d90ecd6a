/*
 * Drives a live classroom screen: it requests stream authorization, plays the stream in the NVR
 * view when a token comes back or in the ordinary video view otherwise, and scrolls danmaku
 * comments over the player while it is full screen. startLive requests auth, and
 * handleAuthResponse stores the result and hands off to playStream and showPlayback. Danmaku flow
 * through danmuList, which loadChatLogs and the chat page fragment fill; a 500 ms main-handler
 * tick pops one entry per tick onto the shared DanmakuView. Sending picks a preset phrase from a
 * dialog, posts it and shows it locally. onPause, onResume and onDestroy pause, restart or release
 * playback and remove posted callbacks.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.SizeUtils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetLiveAuthResponse;
import com.syderio.director.model.response.GetScreenChatContentListResponse;
import com.syderio.director.model.response.GetScreenChatLogsResponse;
import com.syderio.director.view.LiveView;
import com.syderio.director.ui.adapter.VideoClassroomPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.DanmuGridDialog;
import com.syderio.director.widget.danmakulib.danmaku.DanmakuItem;
import com.syderio.director.widget.danmakulib.danmaku.DanmakuView;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveDanmakuPresenter extends BasePresenter<LiveView> implements OnVideoViewStateChangeListener {
    private static final String TAG = "px0";
    /**
     * Compared with 1 before touching the ordinary video view; startLive only honours the
     * authLoading guard when it differs from 1.
     */
    private int sourceType = 1;


    /**
     * Auth data from the last successful request; its ExpireTime decides whether a playback error
     * triggers a fresh startLive.
     */
    private GetLiveAuthResponse.LisvAuthBean liveAuth;
    private String authUrl;
    private String token;
    private String streamId;
    private String streamKey;
    private String screenshotPath;
    /**
     * Holds the timeout argument of startLive, later forwarded to the NVR view's start and to
     * loadCover.
     */
    private int playerPosition;
    /**
     * Counts looped auth retries and is reset to 0 on success. retryAuth increments it after
     * restarting, so a looped start that keeps failing retries four times (counts 0 to 3 pass the
     * check, 4 stops it).
     */
    private int retryCount;
    /**
     * Starts true; only the full-screen player state clears it, and while true flushDanmu and
     * loadChatLogs do nothing.
     */
    private boolean danmuPaused = true;
    /**
     * Cap on the queued danmaku backlog, enforced in showNextDanmu.
     */
    private int maxDanmuCount = 1000;
    public boolean loadingDanmu = false;
    public boolean authLoading = false;
    /**
     * refreshDanmu reposts this same runnable through scheduleDanmu, forming a 500 ms loop until
     * stopDanmu removes it.
     */
    private Runnable danmuTicker = () -> refreshDanmu();
    /**
     * Posted 3 s after a failed looped auth response; removed in onDestroy.
     */
    private Runnable authRetry = () -> retryAuth();
    /**
     * When true, a playback error does not release the video view, and the next ordinary-view
     * playback installs a new Ijk player factory and clears the flag.
     */
    boolean needsFactoryReset = false;

    /**
     * Preset phrases for the send dialog; once non-empty, loadChatContent opens the dialog without
     * a network call.
     */
    private List<String> cachedDanmuTexts = new ArrayList<>();

    /**
     * Queue of comments waiting to be shown, consumed from the front.
     */
    public List<GetScreenChatLogsResponse.GetScreenChatLogsData> danmuList = new ArrayList<>();
    public DanmakuView danmuView = DanmakuView.getInstance();
    public VideoClassroomPagerAdapter fragmentAdapter;

    public LiveDanmakuPresenter(BaseActivity activity) {
        super(activity);
        // Built here so the camera and chat page fragments it holds can be reached by loadCover,
        // setDanmuVisible and loadChatContent.
        fragmentAdapter = new VideoClassroomPagerAdapter(activity.getSupportFragmentManager(), activity);
    }


    private void showNextDanmu() {
        try {

            String strBefor = "befor allDanmuList.size=" + danmuList.size();
            // Trims the oldest entries down to the cap; e.g. 1200 queued with a cap of 1000 clears
            // the first 200 through the sublist view, and the pop below leaves 999.
            if (danmuList.size() >= maxDanmuCount) {
                int count = danmuList.size() - maxDanmuCount;
                List<GetScreenChatLogsResponse.GetScreenChatLogsData> deleteList = danmuList.subList(0, count);
                deleteList.clear();
                String dele = "dele maxDanmulist size=" + count;
            }
            // Throws on an empty queue; the catch below swallows it, so an empty tick shows
            // nothing.
            GetScreenChatLogsResponse.GetScreenChatLogsData danmuData = danmuList.remove(0);
            String strAfter = "after allDanmuList.size=" + danmuList.size();
            if (danmuData != null) {
                // Comments from the current user are skipped, since handleSendResult already
                // showed them locally.
                if (danmuData.UserId != null && danmuData.UserId.equals(SPUtils.getInstance().getString("userId"))) {
                    return;
                }
                String userName = "观众";
                // UserType 1 combines student name and relation, 2 and 3 add a role suffix to the
                // user name, and any other type keeps the default label.
                switch (danmuData.UserType) {
                    case 1:
                        userName = danmuData.StudentName + danmuData.Relation;
                        break;
                    case 2:
                        userName = danmuData.UserName + "老师";
                        break;
                    case 3:
                        userName = danmuData.UserName + "园长";
                        break;
                }

                showDanmu(userName, danmuData.Content);
            }
        } catch (Exception e) {
        }
    }

    private void showDanmu(String userName, String content) {
        UiUtils.init(activity);
        // Text is shown as "name:content" in 14 sp white, scrolling across the view.
        DanmakuItem item = new DanmakuItem(userName + ":" + content, SizeUtils.sp2px(14), DanmakuItem.DanmakuType.scroll, "#ffffffff");
        danmuView.addDanmaku(item);
    }


    public void bindVideoListener() {
        if (getView() == null) {
            return;
        }
        // Registers this presenter so onPlayStateChanged and onPlayerStateChanged receive the
        // player's events.
        getView().getVideoView().setOnVideoViewStateChangeListener(this);
    }

    public void onPause() {
        if (sourceType == 1 && getView() != null && getView().getVideoView() != null) {
            getView().getVideoView().pause();
        }
        if (getView() != null && getView().getVideoViewNvr() != null) {
            // The NVR view is stopped rather than paused, so onResume brings it back through a new
            // auth request.
            getView().getVideoViewNvr().stop();
        }
    }

    public void onDestroy() {
        if (sourceType == 1 && getView() != null && getView().getVideoView() != null) {
            getView().getVideoView().release();
        }
        if (null != danmuView) {
            // Both posted runnables are removed so neither the danmaku tick nor an auth retry
            // fires after destroy.
            danmuView.clear();
        }
        stopDanmu();
        BaseApp.getMainHandler().removeCallbacks(authRetry);
    }

    public void onResume() {
        // Only resumes once a stream has been started, i.e. streamId is non-empty.
        if (sourceType == 1 && getView() != null && getView().getVideoView() != null && !StringUtils.isEmpty(streamId)) {
            getView().getVideoView().resume();
        }
        if (getView() != null && getView().getVideoViewNvr() != null && !StringUtils.isEmpty(streamId)) {
            // Passes isLoop false, so a failed auth here is not retried.
            restartLive(false);
        }
    }

    public void setDanmuPaused(boolean danmuPaused) {
        this.danmuPaused = danmuPaused;
    }

    public void stopDanmu() {
        BaseApp.getMainHandler().removeCallbacks(danmuTicker);
    }

    public void loadCover(String screenshotPath, int timeout) {
        try {
            // Exceptions, such as the camera fragment not existing yet, are swallowed.
            fragmentAdapter.cameraFragment.updateCamera(screenshotPath, timeout);
        } catch (Exception e) {

        }
    }

    private void refreshDanmu() {
        flushDanmu();
        scheduleDanmu();
    }

    private void refreshScreenshot() {
        loadCover(screenshotPath, playerPosition);
    }

    /**
     * Runs on a worker thread: it waits 3 s, then saves a frame to screenshotPath and refreshes
     * the cover on the main thread, but only if the video is still playing.
     */
    private void captureScreenshot() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (getView() != null && getView().getVideoView() != null && getView().getVideoView().isPlaying()) {
            Bitmap bitmap = getView().getVideoView().doScreenShot();
            if (bitmap != null) {
                FileUtils2.saveBitmap(bitmap, screenshotPath);
                BaseApp.runOnMainThread(() -> refreshScreenshot());
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        try {
            String strState = "playState=" + playState;
            // -1: playback error
            if (playState == -1) {
                if (liveAuth != null) {
                    long expiredTime = TimeUtils.string2Millis(liveAuth.ExpireTime);
                    long now = System.currentTimeMillis();
                    // With expired auth, the stream is re-authorized without looping and the
                    // method returns before the release below.
                    if (expiredTime < now) {
                        if (streamKey != null && streamId != null) {
                            startLive(streamKey, streamId, playerPosition, false);
                        }
                        return;
                    }
                }
            }
            // Any other playback error releases the ordinary video view unless needsFactoryReset
            // is set.
            if (playState == -1 && !needsFactoryReset) {
                if (getView() == null) {
                    return;
                }
                getView().getVideoView().release();
            } else if (playState == 2) {
                // 2: prepared
                new Thread(() -> captureScreenshot()).start();
                // Besides the delayed capture, an immediate frame is saved to the same
                // streamId.jpg path that handleAuthResponse stores in screenshotPath.
                Bitmap bitmap = getView().getVideoView().doScreenShot();
                FileUtils2.saveBitmap(bitmap, FileUtils2.getImageDir() + streamId + ".jpg");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Only full screen initializes and shows danmaku; the normal and tiny-window states both
        // pause and hide it.
        switch (playerState) {
            case 10:
                // normal
                danmuPaused = true;
                setDanmuVisible(false);
                break;
            case 11:
                // full screen
                initDanmuView();
                danmuPaused = false;
                setDanmuVisible(true);
                break;
            case 12:
                // tiny window
                danmuPaused = true;
                setDanmuVisible(false);
                break;
        }
        String strLog = "onPlayerStateChanged=" + playerState;
    }

    private void setDanmuVisible(boolean visible) {
        try {
            if (getView() == null) {
                return;
            }
            getView().getVideoController().setShowDanmuLayout(visible);
            getView().getVideoControlView().setShowDanmuLayout(visible);
            // The chat page's logs are appended in both cases; when hiding, the clear below
            // discards them again.
            if (fragmentAdapter != null && fragmentAdapter.secondPageFragment != null && fragmentAdapter.secondPageFragment.getChatLogs() != null) {
                danmuList.addAll(fragmentAdapter.secondPageFragment.getChatLogs());
            }
            if (visible) {
                flushDanmu();
                scheduleDanmu();
            } else {
                if (danmuView != null) {
                    danmuView.clear();
                }
                danmuList.clear();
                stopDanmu();
            }
        } catch (Exception e) {
        }
    }

    public void flushDanmu() {
        if (getView() == null) {
            return;
        }
        // One item per call, and only while the queue is non-empty, danmaku is not paused and the
        // ordinary video view is playing.
        if (danmuList != null && danmuList.size() != 0 && !danmuPaused && getView().getVideoView().isPlaying()) {
            activity.runOnUiThread(() -> showNextDanmu());
        }
    }

    private void scheduleDanmu() {
        BaseApp.getMainHandler().postDelayed(danmuTicker, 500);
    }

    public void loadChatContent() {
        try {
            // Seeds the phrase cache from the chat page fragment once; any failure there falls
            // through to the server request.
            if (cachedDanmuTexts.size() == 0 && fragmentAdapter != null && fragmentAdapter.secondPageFragment != null && fragmentAdapter.secondPageFragment.getUserNames() != null) {
                cachedDanmuTexts.addAll(fragmentAdapter.secondPageFragment.getUserNames());
            }
        } catch (Exception e) {

        }
        if (cachedDanmuTexts.size() > 0) {
            showSendDialog();
            return;
        }
        // The app type selects which phrase list the server returns.
        int appType = RoleUtils.getAppType(activity);
        subscription = DirectorApi.getInstance()
                .getScreenChatContentList(appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleChatContent, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelChatRequest);
    }

    private void handleChatContent(GetScreenChatContentListResponse response) {
        int code = response.code;
        if (code == 200) {
            // The loading dialog is dismissed only on success; the dialog opens even when data is
            // null and the cache is still empty.
            activity.dismissProgress();
            if (response.data != null) {
                cachedDanmuTexts.clear();
                cachedDanmuTexts.addAll(response.data);
            }
            showSendDialog();
        } else {
            String message = response.msg != null ? response.msg : UiUtils.getString(R.string.connected_failed);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
        }
    }

    private void cancelChatRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void loadChatLogs() {
        // Requests comments from one minute before now, formatted by TimeUtils' default pattern.
        // This request is not stored in subscription, so the cancel callbacks do not touch it.
        if (streamId != null && !danmuPaused) {
            loadingDanmu = true;
            String time = TimeUtils.millis2String(System.currentTimeMillis() - (60 * 1000));
            DirectorApi.getInstance()
                    .getScreenChatLogs(streamId, time)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleChatLogs, this::handleChatLogError);

        }
    }

    private void handleChatLogs(GetScreenChatLogsResponse response) {
        int code = response.code;
        if (code == 200) {
            List<GetScreenChatLogsResponse.GetScreenChatLogsData> data = response.data;
            if (data != null) {
                danmuList.addAll(data);
            }
        } else {
            String message = response.msg != null ? response.msg : UiUtils.getString(R.string.connected_failed);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
        }
        // Cleared on success and on failure, so callers can poll this flag before starting another
        // request.
        loadingDanmu = false;
    }

    private void handleChatLogError(Throwable throwable) {
        loadingDanmu = false;
    }

    /**
     * Stores the stream parameters before requesting auth so restartLive, onResume and the
     * playback-error path can reuse them. Overwriting subscription makes cancelAuthRequest cancel
     * this latest request.
     */
    public synchronized void startLive(String streamKey, String streamId, int timeout, boolean isLoop) {
        if (sourceType != 1) {
            if (authLoading) {
                return;
            }
        }
        authLoading = true;
        this.streamId = streamId;
        this.streamKey = streamKey;
        this.playerPosition = timeout;
        if (getView() != null) {
            getView().getLogoView().setVisibility(View.VISIBLE);
        }
        subscription = DirectorApi.getInstance()
                .getLiveAuth(streamId, 4, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAuthResponse(streamId, streamKey, isLoop, response), throwable -> handleAuthError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelAuthRequest);
    }

    public void restartLive(boolean isLoop) {
        startLive(streamKey, streamId, playerPosition, isLoop);
    }

    private void retryAuth() {
        // Increments after calling restartLive, so the count is already raised when that attempt's
        // response arrives.
        restartLive(true);
        retryCount++;
    }

    private void handleAuthResponse(String streamId, String streamKey, boolean isLoop, GetLiveAuthResponse response) {
        int code = response.code;

        activity.dismissProgress();
        authLoading = false;

        if (code == 200) {
            retryCount = 0;
            liveAuth = response.data;
            authUrl = response.data.AuthUrl;
            token = response.data.Token;
            screenshotPath = FileUtils2.getImageDir()+streamId+".jpg";
            // response.data is dereferenced on a 200 code, so a 200 response must carry data.
            playStream(response.data.AuthUrl, streamKey, response.data.Token);
        } else {
            String message = response.msg != null ? response.msg : UiUtils.getString(R.string.connected_failed);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, message));
            // Only response-code failures with isLoop set are retried; a thrown error goes to
            // handleAuthError, which does not retry.
            if (isLoop && retryCount <= 3) {
                BaseApp.getMainHandler().postDelayed(authRetry, 3000);
            }
        }
    }

    private void handleAuthError(Throwable throwable) {
        authLoading = false;
        handleThrowable(throwable);
    }

    private void cancelAuthRequest(LoadingDialog dialog) {
        // Clearing the flag keeps a later startLive from being blocked by the abandoned request.
        authLoading = false;
        subscription.unsubscribe();
    }

    private void playStream(String url, String streamKey, String token) {
        if (getView() == null) {
            return;
        }
        // A playing ordinary view is released first; stopping the NVR view runs on a worker
        // thread, and the switch to the new stream is posted back to the main thread.
        if (getView().getVideoView().isPlaying()) {
            getView().getVideoView().release();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                getView().getVideoViewNvr().stop();
                BaseApp.runOnMainThread(() -> showPlayback(token, url, streamKey));
            }
        }).start();
    }

    private void showPlayback(String token, String url, String streamKey) {
        // A non-empty token selects the NVR view and hides the ordinary one; otherwise the
        // ordinary view plays the url directly.
        if (!StringUtils.isEmpty(token)) {
            if (getView().getVideoViewNvr().getVisibility() == View.GONE) {
                getView().getVideoViewNvr().setVisibility(View.VISIBLE);
                getView().getVideoControlView().setVisibility(View.VISIBLE);
            }
            if (getView().getVideoView().getVisibility() == View.VISIBLE) {
                getView().getVideoView().setVisibility(View.GONE);
            }
            getView().getVideoViewNvr().start(url, token, SPUtils.getInstance().getInt("play_voice")==1, screenshotPath, playerPosition);
        } else {
            if (getView().getVideoViewNvr().getVisibility() == View.VISIBLE) {
                getView().getVideoViewNvr().setVisibility(View.GONE);
            }
            if (getView().getVideoView().getVisibility() == View.GONE) {
                getView().getVideoView().setVisibility(View.VISIBLE);
            }
            if (getView().getVideoControlView().getVisibility() == View.VISIBLE) {
                getView().getVideoControlView().setVisibility(View.GONE);
            }
            if (needsFactoryReset) {
                needsFactoryReset = false;
                getView().getVideoView().setPlayerFactory(IjkPlayerFactory.create(BaseApp.getAppContext2()));
            }

            getView().getVideoView().setUrl(url);
            // Preference value 0 mutes the ordinary view and any other value plays at full volume,
            // while the NVR view gets sound only when the value equals 1.
            if (SPUtils.getInstance().getInt("play_voice")==0) {
                getView().getVideoView().setVolume(0f, 0f);
            } else {
                getView().getVideoView().setVolume(1f, 1f);

            }
            getView().getVideoView().start();
        }

        // The class name label shows streamKey and is hidden when it is empty.
        getView().getClassNameView().setVisibility(TextUtils.isEmpty(streamKey) ? View.GONE : View.VISIBLE);
        getView().getClassNameView().setText(streamKey);
    }

    private void handleSendResult(String content, CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            activity.dismissProgress();
            // The comment is shown at once under the display name built from response.data, rather
            // than waiting for it to come back through the chat logs.
            showDanmu(RoleUtils.getUserDisplayName(activity, response.data), content);
        } else {
            String message = response.msg != null ? response.msg : UiUtils.getString(R.string.connected_failed);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
        }
    }

    private void cancelSendRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void sendDanmu(String content) {
        // Sending needs a stream started by startLive; otherwise an error toast is shown and
        // nothing is posted.
        if (streamId == null) {
            activity.showErrorToast("当前并没有播放，请重试");
            return;
        }
        subscription = DirectorApi.getInstance()
                .sendContent(content, streamId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSendResult(content, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelSendRequest);
    }

    private void showSendDialog() {
        // Each selected phrase is posted straight to the current stream.
        new DanmuGridDialog(activity, cachedDanmuTexts) {
            @Override
            public void onItemSelected(String content) {
                sendDanmu(content);
            }
        }.show();
    }

    public void initDanmuView() {
        if (getView() == null) {
            return;
        }
        if (null != danmuView && getView() != null && getView().getVideoController() != null && getView().getDanmakuLayout() != null) {
            //初始化弹幕显示
            danmuView.init(activity, getView().getDanmakuLayout());
            DanmakuView.DanmakuConfig danmuConfig = danmuView.getConfig();
            danmuConfig.setMinDuration(5000);
            danmuConfig.setMaxDuration(10000);
            danmuConfig.setMaxLines(4);
            danmuConfig.setLineHeight(UiUtils.dp2px(60));
        }
    }
}
