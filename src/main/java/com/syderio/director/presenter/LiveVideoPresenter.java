/*
 * Lists the cameras of the user's live session and plays one of them in a video view. loadMyLives
 * fetches the session; onMyLivesLoaded stores its status and cameras, builds the adapter and, on
 * the first load only, asks the adapter to play the first camera. requestLiveAuth, allowed only
 * while liveStatus is 1, fetches an auth record; onLiveAuthLoaded stores it and startPlayback
 * plays its URL with the ijk kernel. After bindPlayerListener, play state -1 either re-requests
 * auth if it has expired or switches once to the exo kernel.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.LiveCamera;
import com.syderio.director.model.response.GetLiveAuthResponse;
import com.syderio.director.model.response.GetMyLiveResponse;
import com.syderio.director.ui.adapter.VideoLessonMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.VideoPlayerViews;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveVideoPresenter extends BasePresenter<VideoPlayerViews> implements OnVideoViewStateChangeListener {

    //-----直播ID
    private String liveId;

    //-----第一次加载数据
    private boolean firstLoad = true;

    //-----所有直播流
    private ArrayList<LiveCamera> liveCameras;

    /**
     * Value 1 gates requestLiveAuth and the pause, release and resume methods; before the first
     * successful load it is 0, so these do nothing.
     */
    private int liveStatus; //直播状态
    private String endDate;
    /**
     * Set with liveId in requestLiveAuth so an expired auth can be requested again.
     */
    private String liveName;

    //-----当前直播鉴权码
    private GetLiveAuthResponse.LisvAuthBean liveAuth;

    //-----adpter
    VideoLessonMainRecycleViewAdapter videoAdapter;

    public LiveVideoPresenter(BaseActivity activity) {
        super(activity);
    }

    //***********************************************************************************************
    //                       服务器回调函数
    //***********************************************************************************************

    private void onMyLivesLoaded(GetMyLiveResponse response) {
        int code = response.code;
        activity.dismissProgress();

        if (getView() == null)
            return;

        // The refresh spinner is stopped whatever the response code.
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {

            this.liveStatus = response.data.Status;
            this.endDate = response.data.EndDate;
            liveCameras = response.data.LiveCameras;

            //-----初始化摄像头列表
            videoAdapter = new VideoLessonMainRecycleViewAdapter(activity,liveCameras,this);
            // The adapter is rebuilt on every successful load.
            getView().getRecyclerPanel().setAdapter(videoAdapter);

            // Only the first successful load starts playback; later refreshes leave the current
            // stream alone.
            if (firstLoad) {
                videoAdapter.playFirstCamera();
            }

            firstLoad = false;
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.prompt_response_failed) : response.msg));
        }
    }

    /**
     * Cancels whatever request is currently stored in subscription.
     */
    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * devName is carried through the lambda in requestLiveAuth so the title can show the camera
     * name.
     */
    private void onLiveAuthLoaded(String devName, GetLiveAuthResponse response) {
        int code = response.code;
        activity.dismissProgress();

        if (getView() == null)
            return;

        if (code == 200) {
            //-----当前鉴权码
            liveAuth = response.data;
            //-----播放直播
            startPlayback(liveAuth.AuthUrl, devName);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.prompt_response_failed) : response.msg));
        }
    }

    private void cancelAuthLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    //***********************************************************************************************
    //                       其他
    //***********************************************************************************************

    boolean usingExoPlayer = false;
    private void startPlayback(String url, String devName) {
        //-----若之前切换到了exo内核，重新切回ijk内核
        getView().getVideoView().release();
        // After an exo fallback the ijk kernel is restored, so each new stream starts on ijk;
        // release comes first so the factory is swapped on a stopped player.
        if (usingExoPlayer == true) {
            usingExoPlayer = false;
            getView().getVideoView().setPlayerFactory(IjkPlayerFactory.create(BaseApp.getAppContext2()));
        }

        getView().getVideoView().setUrl(url);
        getView().getVideoView().start();
        getView().getPlayerContainer().setVisibility(View.VISIBLE);
        getView().getTitleText().setText(devName);
    }

    /**
     * Acts only while the session status is 1 and a view with a video view exists.
     */
    public void pausePlayback(){
        if(liveStatus == 1 && getView() != null && getView().getVideoView()!=null)
            getView().getVideoView().pause();
    }

    public void releasePlayback(){
        if(liveStatus == 1 && getView() != null && getView().getVideoView()!=null)
            getView().getVideoView().release();
    }

    public void resumePlayback(){
        if(liveStatus == 1 && getView() != null && getView().getVideoView()!=null)
            getView().getVideoView().resume();
    }

    /**
     * Stores a local path on the camera at the given position and redraws that row; positions past
     * the end are ignored.
     */
    public void updateLocalPath(String localPath,int adapterPosition){
        try {
            if (liveCameras != null && liveCameras.size() > adapterPosition) {
                liveCameras.get(adapterPosition).localPath = localPath;
                videoAdapter.notifyItemChanged(adapterPosition);
                getView().getRecyclerPanel().notifyDataChanged();
            }
        }catch (Exception e){

        }
    }

    public void loadMyLives(boolean showLoading) {

        subscription = DirectorApi.getInstance().getMyLive("")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMyLivesLoaded, this::handleThrowable);

        if (showLoading)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.prompt_loading), this::cancelLoad);
    }

    public void requestLiveAuth( String devId, String devName,String liveId) {

        // Nothing happens unless the session status is 1.
        if(liveStatus != 1)
            return;

        this.liveId = liveId;
        this.liveName = devName;

        //-----显示封面板
        getView().getCoverImage().setVisibility(View.VISIBLE);

        // 在子线程请求，在主线程处理结果
        subscription = DirectorApi.getInstance().getLiveAuth(liveId,4,0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->this.onLiveAuthLoaded(devName,response), this::handleThrowable);

        // Dismissing the loading dialog cancels the auth request.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.prompt_loading), this::cancelAuthLoad);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        try{
            String s = "playState=" + playState;

            // For state -1, the auth ExpireTime is parsed and compared with the current time; if
            // it has passed, auth is requested again and the method returns without switching
            // kernel.
            if(playState == -1){
                //鉴权码已过期，重新请求鉴权
                if(liveAuth != null &&
                        TimeUtils.string2Millis(liveAuth.ExpireTime)< System.currentTimeMillis()){

                    if(liveName!=null && liveId!=null)
                        requestLiveAuth(null,liveName,liveId);

                    return;
                }
            }

            //-----播放出错时把ijk内核切换成exo内核
            if(playState == -1 && usingExoPlayer == false) {
                usingExoPlayer = true;
                getView().getVideoView().release();

                getView().getVideoView().setPlayerFactory(ExoMediaPlayerFactory.create(BaseApp.getAppContext2()));
                getView().getVideoView().start();

            }
        }

        catch (Exception e){

        }
    }

    /**
     * Must run before play states are reported to this presenter; it needs an attached view.
     */
    public void bindPlayerListener(){getView().getVideoView().setOnVideoViewStateChangeListener(this); }
}
