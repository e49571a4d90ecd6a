/*
 * Collects the feedback text and any attached media from the view and posts them through
 * DirectorApi, with a cancellable loading dialog while the request runs. submit is the entry
 * point. It rejects empty text, and when the only attachment is a video it first crops that video
 * on a background thread with VideoCropper. It then uploads the cropped file instead of the
 * original. The crop callbacks move back to the UI thread through runOnUiThread, and the volatile
 * cropCancelled flag stops a crop that finishes after the user dismissed its dialog from being
 * uploaded.
 */
package com.syderio.director.presenter;

import android.os.Build;
import android.view.View;

import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.SingleInputHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<SingleInputHolder> {

    /**
     * Reset to false at the start of each crop and set to true by the crop dialog's dismiss
     * listener; submitCroppedVideo reads it before uploading.
     */
    private volatile boolean cropCancelled;

    public FeedbackPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns true when the input text is empty, meaning the caller must stop; a false result lets
     * the submission continue.
     */
    private boolean checkContent(List<LocalMedia> pictures) {
        String content = getView().getInput().getText().toString();
        if (StringUtils.isEmpty(content)) {
            activity.showProgress("请填写反馈内容");
            return true;
        }
        return false;
    }

    /**
     * Sends the fixed type 3, the device model and brand, the input text and the media list.
     * Dismissing the loading dialog unsubscribes the request, so handleSubmitResponse is not
     * called.
     */
    public void submitFeedback(ArrayList<LocalMedia> pictures) {
        subscription = DirectorApi.getInstance()
                .addFeedBack(3, android.os.Build.MODEL, android.os.Build.BRAND, getView().getInput().getText().toString(), pictures)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleSubmitResponse, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::onDialogCancel);
    }

    /**
     * Only code 200 counts as success; any other code shows the server message, or a fallback
     * string resource when it is null, prefixed through FaceErrorMessages with that code.
     */
    private void handleSubmitResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            String title = "反馈已提交成功，感谢您的宝贵意见！";
            // The success dialog's confirm action runs closeAndFinish, so acknowledging it leaves
            // the screen.
            activity.showSimpleDialog(title, "确定", false, this::closeAndFinish);
        } else {
            int code4Msg = response.code;
            String msg = response.msg != null ? response.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code4Msg, msg));
        }
    }

    private void closeAndFinish(View view) {
        activity.dismissProgress();
        activity.dismissDialog();
        activity.finish();
    }

    private void onDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void startVideoCrop(ArrayList<LocalMedia> pictures) {
        String videoSrc = FileUtils2.getMediaPath(pictures.get(0));
        if (StringUtils.isEmpty(videoSrc)) {
            activity.showProgress("视频路径错误，请重新选择");
            return;
        }
        // The output name combines the video directory, the current time string and a fixed
        // suffix, so a new crop does not reuse the name of an earlier one.
        String videoDst = FileUtils2.getVideoDir() + TimeUtils.getNowString() + "_cut_video.mp4";
        // Cropping runs on its own thread. Dismissing the progress dialog interrupts that thread
        // and cancels the crop, so no upload follows.
        cropCancelled = false;
        Thread cutThread = new Thread(() -> cropVideo(pictures, videoDst));
        cutThread.start();
        // The flag is set before the interrupt and cancelCrop, so a completion already queued on
        // the UI thread is still dropped by submitCroppedVideo.
        activity.showDialogWithDismiss("视频处理中，请稍等", (LoadingDialog dialog) -> {
            cropCancelled = true;
            cutThread.interrupt();
            VideoCropper.cancelCrop();
        });
    }

    private void cropVideo(ArrayList<LocalMedia> pictures, String videoDst) {
        // The source path is read again from the first item rather than passed in from
        // startVideoCrop.
        String videoSrc = FileUtils2.getMediaPath(pictures.get(0));
        VideoCropper.crop(videoSrc, videoDst, new CropCallback() {

            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onComplete(long time) {
                // Each terminal callback calls cancelCrop before handing off to the UI thread.
                VideoCropper.cancelCrop();
                ArrayList<LocalMedia> newPictures = new ArrayList<>();
                // Wraps the cropped output in a new LocalMedia whose path, real path and original
                // path all point to videoDst, so the upload carries only the cropped file.
                LocalMedia media = new LocalMedia();
                media.setPath(videoDst);
                media.setRealPath(videoDst);
                media.setOriginalPath(videoDst);
                newPictures.add(media);
                activity.runOnUiThread(() -> submitCroppedVideo(newPictures));
            }

            @Override
            public void onError(int errorCode) {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(() -> showCropError(errorCode));
            }

            @Override
            public void onCancelComplete() {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(() -> onCropCancelled());
            }
        });
    }

    private void submitCroppedVideo(ArrayList<LocalMedia> pictures) {
        if (cropCancelled) {
            return;
        }
        submitFeedback(pictures);
    }

    private void showCropError(int videoErrorCode) {
        activity.dismissProgress();
        activity.showProgress("视频编辑失败" + videoErrorCode);
    }

    private void onCropCancelled() {
        activity.dismissProgress();
        activity.showProgress("视频编辑取消");
    }

    /**
     * For example, one attachment that is a video is cropped and then uploaded; two attachments,
     * one image or a null list go straight to submitFeedback.
     */
    public void submit(ArrayList<LocalMedia> pictures) {
        if (checkContent(pictures)) {
            return;
        }
        if (pictures != null && pictures.size() == 1) {
            String localPath = FileUtils2.getMediaPath(pictures.get(0));
            if (MediaTypeUtils.isVideo(localPath)) {
                startVideoCrop(pictures);
                return;
            }
        }
        submitFeedback(pictures);
    }
}
