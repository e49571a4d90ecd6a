/*
 * Manages the single picture attached to one cookbook id. fetchImage reads the stored picture, and
 * onImageLoaded picks display mode or upload mode through setUploadState. In upload mode,
 * selectImage picks and previews a local file into picturePath. uploadPlan sends that file with
 * VodUploadUtil, stores the returned address with setWeekPlanImage, and then fetches again.
 * deletePlan removes the stored picture and returns to upload mode. Waiting dialogs cancel through
 * the shared subscription, while uploadCancelled carries a cancel into the upload callbacks, which
 * the subscription cannot reach.
 */
package com.syderio.director.presenter;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.ScrollDetailHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.VodUploadUtil;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookBookPhotoPresenter extends BasePresenter<ScrollDetailHolder> {
    private Bitmap bitmap;
    /**
     * Full address of the stored picture. onImageLoaded sets it, and loadImage and previewPicture
     * read it.
     */
    public String imageUrl;
    /**
     * A picker result sets it and resetImage clears it; uploadPlan refuses to run while it is
     * empty.
     */
    public String picturePath;//local url
    private String cookBookId;
    /**
     * Written by the cancel handlers and read inside the upload callbacks, so it is volatile to
     * make the write visible across threads.
     */
    private volatile boolean uploadCancelled;

    public CookBookPhotoPresenter(BaseActivity activity, String cookBookId) {
        super(activity);
        this.cookBookId = cookBookId;
    }

    public void recycleBitmap() {
        // Nulling the field makes a second call do nothing instead of recycling twice.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void selectImage() {
        // Opens the picker for one image with cropping; onResult uses only the first entry.
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 1, true, false,
                false, 1, 0, new ArrayList<>(), 1001,
                2, null, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> mediaURLs) {
                        // The picker reports after the user returns, so a screen that is gone by
                        // then is skipped.
                        if (getView() == null) return;
                        if (mediaURLs.size() != 0) {
                            picturePath = mediaURLs.get(0).getRealPath();

                            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),
                                    picturePath, 0, 0, getView().getTopIcon(), R.mipmap.icon_upload_photo);
                            // A new local pick switches to upload mode, which also clears the
                            // stored picture from the bottom view.
                            setUploadState(false);
                            getView().getCloseButton().setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });


    }

    public void loadImage() {
        // Only addresses that begin with "http" are loaded. Anything else, such as a relative
        // path, returns without setting the click listener.
        if ((imageUrl == null)||(imageUrl.indexOf("http") != 0)) {
            return;
        }
        if (getView() == null) return;
        // Tapping the shown picture opens the full-size preview.
        getView().getBottomIcon().setOnClickListener(this::previewPicture);
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),
                imageUrl, 2, 1,
                getView().getBottomIcon(),
                R.mipmap.icon_loading_photo );

    }

    public void resetImage() {
        if (getView() == null) return;
        getView().getCloseButton().setVisibility(View.GONE);
        getView().getTopIcon().setImageResource(R.mipmap.upload_photo);
        // With the path cleared, uploadPlan will ask for a new pick.
        picturePath = null;
    }

    /**
     * Sends deletePlanImage for cookBookId. Dismissing the loading dialog drops the request.
     */
    public void deletePlan() {
        // The outcome is handled in onOperateResult.
        subscription = DirectorApi.getInstance()
                .deletePlanImage(cookBookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOperateResult, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), dialog -> cancelUpload(dialog));
    }

    /**
     * Uploads the picked picture, then sets it as the plan's picture and shows it.
     */
    public void uploadPlan() {
        // With no picked file there is nothing to upload, so only the error message is shown.
        if (StringUtils.isEmpty(picturePath)) {
            activity.showProgress(activity.getString(R.string.error_invalid_idphote));
            return;
        }
        // Reset so that a cancel from an earlier upload does not stop this one.
        uploadCancelled = false;
        VodUploadUtil.uploadImage(picturePath, new VodUploadUtil.VodUploadListener() {
            @Override
            public void onSuccess(String url) {
                // If the waiting dialog was dismissed during the file upload, the picture is not
                // attached to the cookbook.
                if (uploadCancelled) return;
                subscription = DirectorApi.getInstance()
                        .setWeekPlanImage("", cookBookId, url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onPlanUploaded(response), throwable -> handleThrowable(throwable));
            }

            @Override
            public void onProgress(long uploadedSize, long totalSize) {

            }

            @Override
            public void onFinish(String transId) {

            }

            @Override
            public void onError(int code) {
                activity.dismissProgress();
                if (uploadCancelled) return;
                // A failed file upload reports on the uploader's thread.
                BaseApp.runOnMainThread(() -> handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                        UiUtils.getString(R.string.get_api_data_fail))));
            }
        });
        // One waiting dialog covers both the file upload and the request that follows it.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), dialog -> cancelUpload(dialog));
    }

    private void onPlanUploaded(CustomResponse response) {
        activity.dismissProgress();
        if (response.code == 200) {
            // The stored picture is fetched again, which leaves upload mode.
            resetImage();
            fetchImage();
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }

    public void fetchImage() {
        // The outcome goes to onImageLoaded, which chooses the screen mode.
        subscription = DirectorApi.getInstance()
                .getWeekPlanImage("", cookBookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onImageLoaded, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), dialog -> cancelImageLoad(dialog));
    }

    /**
     * true shows the stored picture's container with the title disabled and the upload icon
     * hidden. false shows the upload icon, enables the title again and clears the bottom picture.
     */
    private void setUploadState(boolean lock) {
        if (getView() == null) return;
        if (lock) {
            getView().getScrollContainer().setVisibility(View.VISIBLE);
            getView().getTopIcon().setVisibility(View.GONE);
            getView().getBodyView().setVisibility(View.VISIBLE);
            getView().getTitleView().setEnabled(false);
            getView().getTitleView().setTextColor(activity.getResources().getColor(R.color.blueFont));
        } else {
            getView().getScrollContainer().setVisibility(View.GONE);
            getView().getTopIcon().setVisibility(View.VISIBLE);
            getView().getBodyView().setVisibility(View.GONE);
            getView().getTitleView().setEnabled(true);
            getView().getTitleView().setTextColor(activity.getResources().getColor(com.tencent.qcloud.tuicore.R.color.white));
            getView().getBottomIcon().setImageDrawable(null);
        }
    }

    /**
     * 预览图片
     *
     * @param view
     */
    private void previewPicture(View view) {
        // Wraps the stored address in a one-item list and opens the preview at index 0.
        if (imageUrl != null) {
            ArrayList<LocalMedia> mediaURLs = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setPath(ImageLoader.getImageUrl(imageUrl, 0));
            mediaURLs.add(media);
            PictureSelectorUtil.preview(activity, 0, mediaURLs, false);
        }
    }

    private void cancelImageLoad(LoadingDialog dialog) {
        // The dialog keeps the listener of its first use (fetchImage), so an upload's cancel
        // lands here too.
        uploadCancelled = true;
        subscription.unsubscribe();
    }

    private void onImageLoaded(CustomResponse2 response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (intCode == 200) {
            // A body of two characters or fewer counts as no picture.
            if (response.data != null && response.data.length() > 2) {
                imageUrl = ImageLoader.getImageUrl(response.data, 0);
                loadImage();

                setUploadState(true);
            } else {
                //no image
                setUploadState(false);
            }

        } else {
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }

    private void cancelUpload(LoadingDialog dialog) {
        uploadCancelled = true;
        subscription.unsubscribe();
    }

    private void onOperateResult(CustomResponse response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (intCode == 200) {
            // After a delete the local picture state is cleared and the screen returns to upload
            // mode.
            recycleBitmap();
            resetImage();
            setUploadState(false);
        } else {
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }
}
