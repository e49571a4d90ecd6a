/*
 * Serves the video play screen: it loads one video by id, sends two file-id requests whose results
 * are shown or only error-checked, and deletes the video after confirmation. Results reach the
 * screen by casting activity to VideoPlayMainActivity, using updateVideoList and
 * removeCurrentVideo, and through the view's video controller. Every request shows a loading
 * dialog whose dismissal unsubscribes the shared subscription field. Transport errors go to
 * handleThrowable, and non-200 replies go to handleError with the server message or a
 * resource-string fallback.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.Video;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetClassVideoResponse;
import com.syderio.director.view.VideoControllerAccess;
import com.syderio.director.ui.activity.VideoPlayMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayPresenter2 extends BasePresenter<VideoControllerAccess> {
    public VideoPlayPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * The single returned Video is wrapped in a one-item list for updateVideoList. Null data
     * leaves the screen unchanged.
     */
    private void onVideoLoaded(GetClassVideoResponse result) {
        int code = result.code;
        activity.dismissProgress();
        if (code == 200) {
            if (result.data == null) return;
            ArrayList<Video> myTestList = new ArrayList<>();
            myTestList.add(result.data);
            // The cast requires this presenter to be created with a VideoPlayMainActivity.
            VideoPlayMainActivity temp = (VideoPlayMainActivity) activity;
            temp.updateVideoList(myTestList);
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code,message));
        }
    }

    private void cancelVideoLoad(LoadingDialog a_) {
        subscription.unsubscribe();
    }

    /**
     * On success, the controller's point background is set to the red drawable.
     */
    private void onVideoStatusLoaded(CustomResponse result) {
        int code = result.code;
        activity.dismissProgress();
        if (code == 200) {
            //设置状态
            getView().getVideoController().setIvPointBg(R.drawable.ic_svg_point_bg_red);
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code,message));
        }
    }

    private void cancelVideoStatus(LoadingDialog a_) {
        subscription.unsubscribe();
    }

    /**
     * A successful reply changes nothing on screen; only failures are reported.
     */
    private void onPointBgLoaded(CustomResponse result) {
        int code = result.code;
        activity.dismissProgress();
        if (code != 200) {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code,FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void cancelPointLoad(LoadingDialog a_) {
        subscription.unsubscribe();
    }

    /**
     * On success, the dialog is closed and the current video is removed from the activity's list.
     */
    private void onDeleteResult(CustomResponse result) {
        int code = result.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.dismissDialog();
            ((VideoPlayMainActivity)activity).removeCurrentVideo();
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code,  FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void cancelDelete(LoadingDialog a_) {
        subscription.unsubscribe();
    }


    private void onDeleteCancel(View view){
        activity.dismissDialog();
    }



    public void loadVideoStatus(String fileID){
        // Sends pointClassVideo with the file id; the reply is handled by onVideoStatusLoaded.
        subscription = DirectorApi.getInstance().pointClassVideo(fileID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVideoStatusLoaded(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), a_ -> cancelVideoStatus(a_) );
    }

    public void loadPointBg(String fileID){
        // Sends sharePhotoOrVideo with the file id; onPointBgLoaded reports only failures.
        subscription = DirectorApi.getInstance().sharePhotoOrVideo(fileID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPointBgLoaded(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), a_ -> cancelPointLoad(a_) );
    }


    private void deleteVideo(String FileId, View view) {
        // Runs only from the confirm button in confirmDelete, which passes the file id it
        // captured.
        subscription = DirectorApi.getInstance().deleteAlbumFile(FileId,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResult(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), a_ -> cancelDelete(a_));
    }




    /**
     * Opens a two-button dialog. Confirm starts the delete request and cancel only closes the
     * dialog.
     */
    public void confirmDelete(String fileID) {
        String content = "确定删除吗？";
        String confirm = "确定";
        String cancel = "取消";

        activity.showTwoButtonDialog(content, confirm, cancel, (View v) -> {
            deleteVideo(fileID,v);
        }, (View v) -> {
            onDeleteCancel(v);
        });
    }


    public void loadVideo(String videoID){
        // Fetches one class video by id. Its reply replaces the activity's list with that single
        // video.
        subscription = DirectorApi.getInstance().getClassVideo(videoID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVideoLoaded(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), a_ -> cancelVideoLoad(a_) );
    }




}
