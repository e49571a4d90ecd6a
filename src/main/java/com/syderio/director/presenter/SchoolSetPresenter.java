/*
 * Backs the school settings screen: loadSchoolConfig fetches the school's configuration, fills the
 * view's fields and previews, and keeps it in schoolConfig. submit validates the form, packs it
 * into SchoolSetData and opens WebViewActivity with it as JSON under "schoolSetData". Before that,
 * submit may run a chain of uploads through the callback classes in this package, which write back
 * into the package-private imageMedia, imageUrl and videoUrl fields. Uploads go video first, then
 * image; with neither, submit reads the URLs from schoolConfig, so that path relies on an earlier
 * successful load.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.AlbumConfig;
import com.syderio.director.model.bean.SchoolSetData;
import com.syderio.director.model.response.GetSchoolConfigResponse;
import com.syderio.director.view.AlbumMadeSchoolSetView;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.VodUploadUtil;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.Gson;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolSetPresenter extends BasePresenter<AlbumMadeSchoolSetView> {


    /**
     * Null until a load with code 200 stores it; after that it holds whatever data that response
     * carried.
     */
    private AlbumConfig schoolConfig;
    /**
     * Image picked for upload; it is kept across submit calls until clearImageMedia, and
     * VideoUrlRunnable reads it to decide whether to chain an image upload.
     */
    LocalMedia imageMedia;
    /**
     * Either a picked file or, after a load, a marker holding the remote video URL; a non-null
     * value makes submit keep the existing video.
     */
    private LocalMedia videoMedia;
    private LocalMedia logoMedia;

    /**
     * Written by the upload runnables once the server returns the uploaded URL.
     */
    String imageUrl;
    String videoUrl;

    public SchoolSetPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadSchoolConfig() {
        subscription = DirectorApi.getInstance()
                .getSchoolConfig(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSchoolConfigLoaded, this::onLoadFailed);

        // Dismissing the loading dialog calls cancelFetch, which unsubscribes so the load result
        // is no longer delivered.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelFetch);
    }

    private void cancelFetch(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSchoolConfigLoaded(GetSchoolConfigResponse response) {
        int code = response.code;

        activity.dismissProgress();

        // The dialog is closed first so it does not stay up when the view has already gone away.
        if (getView() == null) return;

        if (code == 200) {
            schoolConfig = response.data;
            // Each field falls back to an empty string when data or that field is null, so setText
            // never receives null.
            getView().getContentEdit().setText(response.data != null && response.data.Introduction != null ? response.data.Introduction : "");
            getView().getAddressEdit().setText(response.data != null && response.data.ReceiverAddress != null ? response.data.ReceiverAddress : "");
            getView().getNameEdit().setText(response.data != null && response.data.ReceiverName != null ? response.data.ReceiverName : "");
            getView().getSchoolNameEdit().setText(response.data != null && response.data.SchoolFullName != null ? response.data.SchoolFullName : "");
            getView().getPhoneEdit().setText(response.data != null && response.data.ReceiverPhone != null ? response.data.ReceiverPhone : "");
            getView().getAreaView().setText(response.data != null && response.data.ReceiverArea != null ? response.data.ReceiverArea : "");

            if (response.data != null && !StringUtils.isEmpty(response.data.ImgUri)) {
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(response.data.ImgUri, 500), 2, 5, getView().getPicView(), R.drawable.ic_image_default);
                // The delete button is shown only when a remote image exists.
                getView().getDelPicView().setVisibility(View.VISIBLE);
            } else {
                getView().getDelPicView().setVisibility(View.GONE);
            }

            if (response.data != null && !StringUtils.isEmpty(response.data.VideoUrl)) {
                // Used only as a marker for submit and never uploaded. submit keeps it unless a
                // new file replaces it.
                videoMedia = new LocalMedia();
                videoMedia.setPath(response.data.VideoUrl != null ? response.data.VideoUrl : "");
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(response.data.VideoUrl, 0), 2, 5, getView().getVideoView(), R.drawable.ic_image_default);
                getView().getDelVideoView().setVisibility(View.VISIBLE);
            } else {
                getView().getDelVideoView().setVisibility(View.GONE);
            }
        } else {
            // For any code other than 200, the server message is used, or the default server-error
            // text when msg is null. FaceErrorMessages prefixes it and the result goes to
            // handleError.
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.server_error_msg)));
        }
    }

    private void onLoadFailed(Throwable throwable) {
        if (getView() == null) return;

        handleThrowable(throwable);
    }


    /**
     * An argument replaces the stored media only when it has a non-empty path; a null or pathless
     * argument leaves the earlier choice in place.
     */
    public void submit(LocalMedia logoMedia, LocalMedia imageMedia, LocalMedia videoMedia) {

        if (logoMedia != null && !StringUtils.isEmpty(FileUtils2.getMediaPath(logoMedia))) {
            this.logoMedia = logoMedia;
        }
        if (imageMedia != null && !StringUtils.isEmpty(FileUtils2.getMediaPath(imageMedia))) {
            this.imageMedia = imageMedia;
        }
        // The video counts as removed only when there is neither a new nor an existing one
        boolean removeVideo = false;
        LocalMedia newVideoMedia;
        // Example: after a load with a remote video and no new pick, this.videoMedia is the
        // marker, so the last branch keeps it and isRemoveVideo is 0. After clearVideoMedia with
        // no new pick, removeVideo becomes true and isRemoveVideo is 1.
        if (videoMedia != null && !StringUtils.isEmpty(FileUtils2.getMediaPath(videoMedia))) {
            this.videoMedia = videoMedia;
            newVideoMedia = videoMedia;
        } else if (this.videoMedia == null) {
            removeVideo = true;
            newVideoMedia = null;
        } else {
            // Keeps the existing remote video: the marker stays but is not uploaded, and
            // removeVideo stays false.
            newVideoMedia = null;
        }

        // When a check fails, validateForm has already shown its message and nothing else happens.
        if (validateForm()) {
            SchoolSetData data = new SchoolSetData();
            data.schoolFullName = getView().getSchoolNameEdit().getText().toString();
            data.introduction = getView().getContentEdit().getText().toString();
            data.receiverName = getView().getNameEdit().getText().toString();
            data.receiverPhone = getView().getPhoneEdit().getText().toString();
            data.receiverArea = getView().getAreaView().getText().toString();
            data.receiverAddress = getView().getAddressEdit().getText().toString();
            data.isRemoveVideo =  removeVideo ? 1 : 0;

            // The preview page receives the stored Cookie value as its key query parameter.
            String url = AppConstants.BASE_URL + "mobileWeb/editAlbum/index.html#/autoImgs?key=" + SPUtils.getInstance().getString("Cookie");
            Intent intent = new Intent(activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "园所简介预览");

            // A new video wins: its upload runs first, and VideoUrlRunnable chains the image
            // upload after it if an image is stored.
            if (newVideoMedia != null) {
                VodUploadUtil.uploadVideo(FileUtils2.getMediaPath(newVideoMedia), new VideoUploadCallback(this, data, bundle, intent));
                activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelVideoSubmit);

            } else if (this.imageMedia != null) {
                // this.imageMedia may come from an earlier submit call, not only from this call's
                // argument.
                VodUploadUtil.uploadImage(FileUtils2.getMediaPath(this.imageMedia), new ImageOnlyUploadCallback(this, data, bundle, intent));
                activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelImageSubmit);

            } else {
                activity.dismissProgress();
                // With nothing to upload, the URLs already on the server are passed through from
                // schoolConfig.
                data.imgUrl = schoolConfig.ImgUri;
                data.videoUrl = schoolConfig.VideoUrl;
                bundle.putString("schoolSetData", new Gson().toJson(data));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    private void cancelVideoSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelImageSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * After this call, validateForm accepts the form only if schoolConfig still has an ImgUri.
     */
    public void clearImageMedia() {
        this.imageMedia = null;
    }

    /**
     * After this call, a submit without a new video sets isRemoveVideo to 1.
     */
    public void clearVideoMedia() {
        this.videoMedia = null;
    }

    public AlbumConfig getSchoolConfig() {
        return schoolConfig;
    }

    /**
     * Checks the fields in order and stops at the first failure, showing its message through
     * showProgress. The area counts as empty while it still equals the fixed prompt string. An
     * image is required unless schoolConfig already has an ImgUri. The introduction needs at least
     * 150 characters: 149 is rejected and 150 passes.
     */
    private boolean validateForm() {
        if (StringUtils.isEmpty(getView().getNameEdit().getText().toString())) {
            activity.showProgress("请填写收件人");
            return false;

        } else if (StringUtils.isEmpty(getView().getPhoneEdit().getText().toString())) {
            activity.showProgress("请填写手机号码");
            return false;

        } else if (!RegexUtils.isMobileSimple(getView().getPhoneEdit().getText().toString())) {
            activity.showProgress("请填写正确的手机号码");
            return false;

        } else if (StringUtils.isEmpty(getView().getAreaView().getText().toString()) || getView().getAreaView().getText().toString().equals("省/市/区（县）")) {
            activity.showProgress("请选择所在地区");
            return false;

        } else if (StringUtils.isEmpty(getView().getAddressEdit().getText().toString())) {
            activity.showProgress("请填写详细地址");
            return false;

        } else if (StringUtils.isEmpty(getView().getSchoolNameEdit().getText().toString())) {
            activity.showProgress("请填写学校全称");
            return false;

        } else if ((imageMedia == null || StringUtils.isEmpty(imageMedia.getPath())) && (schoolConfig == null || StringUtils.isEmpty(schoolConfig.ImgUri))) {
            activity.showProgress("请选择园所图片");
            return false;

        } else if (StringUtils.isEmpty(getView().getContentEdit().getText().toString())) {
            activity.showProgress("请填写园所简介");
            return false;

        } else if (getView().getContentEdit().getText().toString().length() < 150) {
            activity.showProgress("园所简介不能少于150字");
            return false;
        }
        return true;
    }
}
