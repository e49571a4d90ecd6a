/*
 * Manages the single photo attached to the weekly cook book entry identified by cookBookId.
 * setPhotoUrl either shows a given remote URL or fetches the stored one from the server. Choosing
 * a picture stores a local path; uploadLocalPhoto sends that file through VodUploadUtil and then
 * saves the returned remote path with SetWeekImage, after which the server copy is fetched again
 * and the local choice is cleared. Deleting goes through a confirm dialog and clears both the
 * remote and the local display. uploadGeneration and uploadSaving let a cancel from the loading
 * dialog discard a late upload result or stop the save request.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.WeekCookBookOperateResponse;
import com.syderio.director.model.response.WeekCookBookResponse;
import com.syderio.director.view.ScrollableFormViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.VodUploadUtil;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookBookPhotoPresenter2 extends BasePresenter<ScrollableFormViews> {
    private Bitmap photoBitmap;
    private String cookBookId;
    /**
     * URL of the photo stored on the server; previewPhoto and showRemotePhoto do nothing while it
     * is null.
     */
    public String remotePhotoUrl;
    /**
     * Path of a picked picture not yet uploaded; while it is set, selectPhoto previews it instead
     * of opening the picker.
     */
    public String localPhotoPath;
    /**
     * Incremented by each upload start and each cancel; an upload success only proceeds if the
     * value it captured is still current.
     */
    private volatile int uploadGeneration;
    /**
     * True once an upload has succeeded and its save request has begun, telling cancelUpload that
     * subscription now holds that request.
     */
    private volatile boolean uploadSaving;

    public CookBookPhotoPresenter2(BaseActivity activity, String cookBookId) {
        super(activity);
        this.cookBookId = cookBookId;
    }

    private void previewPhoto(View v) {
        // Previews the remote copy only, so nothing happens before a server photo is known.
        if (remotePhotoUrl != null) {
            ArrayList<LocalMedia> images = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setPath(ImageLoader.getImageUrl(remotePhotoUrl, 0));
            images.add(media);
            PictureSelectorUtil.preview(activity,0,images,false);
        }
    }

    public void recycleBitmap() {
        // Recycles the bitmap and nulls the field, so a second call does nothing.
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    public void setPhotoUrl(String photoUrl) {
        // A value longer than two characters is used directly; anything else, including null, asks
        // the server for the stored photo.
        if (photoUrl != null && photoUrl.length() > 2) {
            remotePhotoUrl = photoUrl;
            showRemotePhoto();
            setPhotoUrlVisible(true);
        } else {
            subscription = DirectorApi
                    .getInstance()
                    .GetWeekImage(cookBookId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onPhotoLoaded(response),
                            throwable -> handleThrowable(throwable)
                    );

            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelPhotoLoad(dialog));
        }
    }

    public void pickPhoto() {
        choosePhoto();
    }

    /**
     * Saves the uploaded file's remote path for this entry; the result goes to onPhotoOperated.
     */
    public void uploadPhoto(String remoteFilePath) {
        this.subscription = DirectorApi
                .getInstance()
                .SetWeekImage(cookBookId, remoteFilePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onPhotoOperated(response),
                        throwable -> handleThrowable(throwable)
                );
    }

    public void confirmDeletePhoto() {
        // Confirm starts the delete request; cancel only closes the dialog.
        activity.showTwoButtonDialog(
                "确定删除吗？",
                "确定",
                "取消",
                v -> confirmDelete(v),
                v -> onDeleteCancel(v)
        );
    }

    public void choosePhoto() {
        selectPhoto();
    }

    private void onPhotoDeleted(WeekCookBookOperateResponse response) {
        int errorCode = response.code;
        activity.dismissProgress();

        if (errorCode == 200) {
            // After a successful delete both the remote display and any local choice are cleared.
            recycleBitmap();
            resetPhoto();
            setPhotoUrlVisible(false);
        } else {
            String errorMessage = response.msg != null ? response.msg : UiUtils.getString(R.string.error_load_failed);
            handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, errorMessage));
        }
    }

    private void cancelDelete(LoadingDialog dialog) {
        // Bumping the generation makes any upload success still in flight return without saving.
        uploadGeneration++;
        subscription.unsubscribe();
    }

    private void cancelPhotoLoad(LoadingDialog dialog) {
        // The dialog keeps the listener of its first use (setPhotoUrl), so an upload's cancel
        // lands here too.
        uploadGeneration++;
        subscription.unsubscribe();
    }

    public void showRemotePhoto() {
        // Only URLs that start with http are shown; a relative or empty value leaves the view
        // unchanged.
        if (remotePhotoUrl == null || remotePhotoUrl.indexOf("http") != 0) {
            return; // invalid photo URL
        }

        if (getView() == null) {
            return;
        }
        // Tapping the icon opens a full preview of the same remote photo.
        getView().getIconImage().setOnClickListener(v -> previewPhoto(v));
        ImageLoader.getInstance()
                .loadImage(
                        BaseApp.getAppContext2(),
                        ImageLoader.getImageUrl(remotePhotoUrl, 300),
                        2,
                        1,
                        getView().getIconImage(),
                        R.drawable.default_app_icon
                );
    }

    public void uploadLocalPhoto() {
        // With no picked file the message is shown and nothing is uploaded.
        if (StringUtils.isEmpty(this.localPhotoPath)) {
            activity.showProgress(activity.getString(R.string.error_invalid_idphote));
            return;
        }

        // Captures this upload's generation; a cancel or a newer upload changes uploadGeneration
        // and makes onSuccess ignore this result.
        final int generation = ++uploadGeneration;
        // Reset so that a cancel before the upload finishes does not unsubscribe an older request
        // still held in subscription.
        uploadSaving = false;
        VodUploadUtil.uploadImage(this.localPhotoPath, new VodUploadUtil.VodUploadListener() {
            @Override
            public void onProgress(long uploadedSize, long totalSize) {

            }

            @Override
            public void onFinish(String imageUrl) {

            }

            @Override
            public void onError(int errorCode) {
                // Closes the loading dialog; the upload is not retried.
                activity.dismissProgress();
            }

            @Override
            public void onSuccess(String remoteFilePath) {
                // A stale upload, cancelled or superseded, stops here without saving its path.
                if (generation != uploadGeneration) {
                    return;
                }
                uploadSaving = true;
                uploadPhoto(remoteFilePath);
            }
        });

        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelUpload(dialog));
    }

    private void cancelUpload(LoadingDialog dialog) {
        uploadGeneration++;
        // Until the save request starts, subscription still holds an earlier request, so the
        // generation bump alone drops the upload result.
        if (uploadSaving && subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void confirmDelete(View v) {
        activity.dismissDialog();

        this.subscription = DirectorApi
                .getInstance()
                .deleteWeekImage(cookBookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onPhotoDeleted(response),
                        throwable -> handleThrowable(throwable)
                );

        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelDelete(dialog));
    }

    @SuppressLint("CheckResult")
    public void selectPhoto() {
        // Once a picture has been chosen, tapping shows it instead of picking again; resetPhoto
        // clears the path to allow a new choice.
        if (!StringUtils.isEmpty(this.localPhotoPath)) {
            ArrayList<LocalMedia> images = new ArrayList<>();

            LocalMedia media = new LocalMedia();
            media.setPath(this.localPhotoPath);
            media.setRealPath(this.localPhotoPath);
            media.setOriginalPath(this.localPhotoPath);

            images.add(media);
            PictureSelectorUtil.preview(activity,0,images,false);

            return;
        }

        AppUtils2.initAppConfig();
        int RADIO = 1;
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                SelectMimeType.ofImage(),
                RADIO,
                true,
                false,
                false,
                1,
                0,
                new ArrayList<>(),
                1001,2,null,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result or a destroyed view is ignored.
                        if (getView() == null || result.size() == 0) {
                            return;
                        }

                        // The chosen file's path is stored for uploadLocalPhoto and shown in the
                        // back image, with the remote view hidden and the more button revealed.
                        localPhotoPath = FileUtils2.getMediaPath(result.get(0));

                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), localPhotoPath, 0, 0, getView().getBackImage(), R.drawable.default_app_icon);
                        setPhotoUrlVisible(false);

                        getView().getMoreButton().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    public void resetPhoto() {
        if (getView() == null) {
            return;
        }

        // Returns the picker area to its add state and forgets the local choice; when the view is
        // gone the method returns first and the path is kept.
        getView().getMoreButton().setVisibility(View.GONE);
        getView().getBackImage().setImageResource(R.drawable.menu_add);

        localPhotoPath = null;
    }

    private void setPhotoUrlVisible(boolean visible) {
        if (getView() == null) {
            return;
        }

        // Visible mode shows the scroll container and submit text, hides the back image and
        // disables the title in green; hidden mode reverses this, re-enables the title in white
        // and clears the icon image.
        if (visible) {
            getView().getScrollContainer().setVisibility(View.VISIBLE);
            getView().getBackImage().setVisibility(View.GONE);
            getView().getSubmitText().setVisibility(View.VISIBLE);

            getView().getTitleText().setEnabled(false);
            getView().getTitleText().setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            getView().getScrollContainer().setVisibility(View.GONE);
            getView().getBackImage().setVisibility(View.VISIBLE);
            getView().getSubmitText().setVisibility(View.GONE);

            getView().getTitleText().setEnabled(true);
            getView().getTitleText().setTextColor(activity.getResources().getColor(R.color.white));

            getView().getIconImage().setImageDrawable(null);
        }
    }

    private void onPhotoOperated(WeekCookBookOperateResponse response) {
        int errorCode = response.code;
        activity.dismissProgress();

        if (errorCode == 200) {
            // Passing null makes setPhotoUrl fetch the saved photo again, and resetPhoto drops the
            // local choice that has now been uploaded.
            setPhotoUrl(null);
            resetPhoto();
        } else {
            String errorMessage = response.msg != null ? response.msg : UiUtils.getString(R.string.error_load_failed);
            handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, errorMessage));
        }
    }

    private void onPhotoLoaded(WeekCookBookResponse response) {
        int errorCode = response.code;
        activity.dismissProgress();

        if (errorCode == 200) {
            // The same more-than-two-characters test as in setPhotoUrl decides between showing the
            // photo and the empty state.
            if (response.data != null && response.data.length() > 2) {
                remotePhotoUrl = ImageLoader.getImageUrl(response.data, 0);
                showRemotePhoto();
                setPhotoUrlVisible(true);
            } else {
                setPhotoUrlVisible(false);
            }
        } else {
            String errorMessage = response.msg != null ? response.msg : UiUtils.getString(R.string.error_load_failed);
            handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, errorMessage));
        }
    }

    private void onDeleteCancel(View v) {
        activity.dismissDialog();
    }
}
