/*
 * Submits feedback text with any picked media, passing a single picked video through a crop step
 * first. submitMedia rejects empty text, then either starts the crop or submits at once.
 * startVideoCrop runs VideoCropper on a new thread; its callbacks switch to the UI thread, and on
 * success submitFeedback receives a one-item list pointing at the cropped file. cropCanceled is
 * written by the dialog's dismiss handler and read by the success callback. submitFeedback stores
 * its request in subscription, which cancelSubmit unsubscribes when the dialog is dismissed.
 */
package com.syderio.director.presenter;

import android.os.Build;
import android.view.View;

import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.EditHolder;
import com.syderio.director.ui.activity.ReplyRecordActivity;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 反馈界面
 */
public class FeedbackPresenter2 extends BasePresenter<EditHolder> {

    /**
     * Volatile because the UI-thread dismiss handler writes it while a crop runs on another
     * thread. It is reset to false at the start of each crop.
     */
    private volatile boolean cropCanceled;


    public FeedbackPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns true when the text is empty, meaning the input is invalid, after showing a message
     * through showProgress.
     */
    private boolean validateFeedback() {
        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showProgress("\u8bf7\u586b\u5199\u53cd\u9988\u5185\u5bb9");
            return true;
        }
        return false;
    }

    /**
     * Runs from the success dialog's button: it closes the progress and dialog, then opens
     * ReplyRecordActivity.
     */
    private void onFeedbackDone(View view) {
        activity.dismissProgress();
        activity.dismissDialog();
        activity.openActivity(ReplyRecordActivity.class);
    }

    private void onFeedbackSubmitted(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // Only code 200 shows the success dialog, whose button runs onFeedbackDone. Any other
            // code goes through the prefixed error message below.
            activity.showSimpleDialog("\u53cd\u9988\u5df2\u63d0\u4ea4\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u5b9d\u8d35\u610f\u89c1\uff01",
                "\u786e\u5b9a", false, view -> onFeedbackDone(view));
        } else {
            String message = response.msg;
            message = FaceErrorMessages.prefixErrorMessage(code,
                message != null ? message : UiUtils.getString(2131887667));
            handleError(code, message);
        }
    }

    private void cancelSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs on the worker thread started by startVideoCrop. The input path is taken from the first
     * item, the same path that startVideoCrop has already checked is non-empty.
     */
    private void cropVideo(ArrayList<LocalMedia> selectedPics, String outputPath) {
        VideoCropper.crop(UploadRequestBuilder.getUploadPath(selectedPics.get(0)), outputPath, new CropCallback() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onComplete(long l) {
                // Each ending callback calls cancelCrop and then switches to the UI thread through
                // runOnUiThread before touching any views.
                VideoCropper.cancelCrop();
                // Builds the media item for upload with its path, real path and original path all
                // set to the cropped output file.
                ArrayList<LocalMedia> video = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(outputPath);
                media.setRealPath(outputPath);
                media.setOriginalPath(outputPath);
                video.add(media);
                activity.runOnUiThread(() -> onCropSucceeded(video));
            }

            @Override
            public void onCancelComplete() {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(() -> onCropCanceled());

            }

            @Override
            public void onError(int i) {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(() -> onCropFailed(i));
            }

            private void onCropCanceled() {
                activity.dismissProgress();
                activity.showProgress("\u89c6\u9891\u7f16\u8f91\u53d6\u6d88");
            }

            private void onCropSucceeded(ArrayList<LocalMedia> video) {
                // A crop that finishes after the dialog was dismissed is not submitted.
                if (cropCanceled) {
                    return;
                }
                submitFeedback(video);
            }

            private void onCropFailed(int errorCode) {
                activity.dismissProgress();
                // The crop error code is appended to the shown message.
                activity.showProgress("\u89c6\u9891\u7f16\u8f91\u5931\u8d25" + errorCode);
            }
        });
    }

    /**
     * Reads the text from the edit field at call time. selectedPics is passed to the API as given,
     * which may be null when submitMedia receives null.
     */
    public void submitFeedback(ArrayList<LocalMedia> selectedPics) {
        subscription = DirectorApi.getInstance()
            .addFeedBack(1, Build.MODEL, Build.BRAND,
                getView().getEditText().getText().toString(), selectedPics)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onFeedbackSubmitted(response), this::handleThrowable);
        // Dismissing this dialog unsubscribes the request through cancelSubmit.
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelSubmit(dialog));
    }


    public void startVideoCrop(ArrayList<LocalMedia> selectedPics) {
        // Needs at least one item, since get(0) is read. An empty upload path shows a message and
        // starts no crop.
        if (StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(selectedPics.get(0)))) {
            activity.showProgress("\u89c6\u9891\u8def\u5f84\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            return;
        }
        // The output file name combines the video directory, the current time string and a fixed
        // suffix, so crops started at different times write different files.
        String outputPath = FileUtils2.getVideoDir() + TimeUtils.getNowString() +
            "_cut_video.mp4";
        // Reset before the thread starts, so a cancel from an earlier crop does not block this
        // one.
        cropCanceled = false;
        Thread thread = new Thread(() -> cropVideo(selectedPics, outputPath));
        thread.start();

        // Dismissing this dialog interrupts the worker thread and cancels the crop.
        activity.showDialogWithDismiss("\u89c6\u9891\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u7b49", dialog -> {
            cropCanceled = true;
            VideoCropper.cancelCrop();
            thread.interrupt();
        });
    }

    public void submitMedia(ArrayList<LocalMedia> selectedPics) {
        if (!validateFeedback()) {
            // Only a list of exactly one video is cropped; every other case, including null or
            // several items, is submitted directly.
            if (selectedPics != null && selectedPics.size() == 1
                && MediaTypeUtils.isVideo(
                UploadRequestBuilder.getUploadPath(selectedPics.get(0)))) {
                startVideoCrop(selectedPics);
            } else {
                submitFeedback(selectedPics);
            }
        }
    }

}
