/*
 * Shows the user's head image and lets the user either view the current image or take a new one,
 * then uploads the new one and saves it to the profile. The profile arrives as the "value" extra.
 * The menu button opens a two-handler dialog: one handler leads to downloadHeadImage, the other to
 * a photo page returned under request code 1092. A returned photo is shown at once and uploaded
 * through OssUploadUtil with an UploadCallback, and the resulting path reaches updateHeadImage via
 * UploadResultTask and ImageCheckTask. One subscription field holds whichever server request is in
 * flight, and onDestroy unsubscribes it and unregisters the download listener.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.UpdateMyInfoEvent;
import com.syderio.director.model.request.UpdateTeachMyInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetTeachMyInfoResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.OssUploadUtil;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import com.google.gson.Gson;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;

import me.leefeng.promptlibrary.PromptButton;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class ModifyPersonalHeadImageMainActivity extends BaseActivity {
    @BindView(2131362821)
    LinearLayout image_more;

    @BindView(2131363607)
    PhotoView mPhotoView;

    /**
     * Holds the latest server request, either the image-URL lookup or the profile update. Starting
     * one replaces the reference, and the cancel handlers and onDestroy unsubscribe whatever it
     * holds.
     */
    private Subscription subscription;
    /**
     * Profile from the "value" extra. updateHeadImage overwrites its Img, and the whole object is
     * resent with each update.
     */
    private GetTeachMyInfoResponse.MyInfoData myInfo;

    /**
     * Local path of a photo taken on this screen. Once it is set, downloadHeadImage refuses to
     * download and openCameraPage passes it instead of myInfo.Img.
     */
    private String imagePath;

    /**
     * Only the most recently registered download listener is kept here; onDestroy unregisters it
     * from every task in OkDownload's map.
     */
    private DownloadListener downloadListener;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_personal_head_image_main;
    }

    @Override
    public void initData() {
        // Img may be a local file path or a server path. An existing file is loaded directly, a
        // non-empty path with no file falls back to the URL stored in SPUtils, and an empty value
        // is passed to ImageLoader as an empty string.
        myInfo = (GetTeachMyInfoResponse.MyInfoData) getIntent().getSerializableExtra("value");
        if (myInfo == null) {
            showProgress("数据错误，请重试");
            // finish() does not end this method, so the setup below still runs on the closing
            // activity.
            finish();
        } else {
            if (!StringUtils.isEmpty(myInfo.Img)) {
                File file = new File(myInfo.Img);
                if (file.exists()) {
                    ImageLoader.getInstance().loadImage(this, file, 2, 4, mPhotoView, 2131231219);
                } else {
                    showSavedHeadImage();
                }
            } else {
                ImageLoader.getInstance().loadImage(this, "", 2, 4, mPhotoView, 2131231219);
            }
        }

        setTitle("头像设定");

        image_more.setVisibility(View.VISIBLE);
        image_more.setOnClickListener(this::openHeadImageMenu);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Returning true consumes long presses, so no further long-click handling runs on the
        // photo.
        mPhotoView.setOnLongClickListener(view -> true);
        mPhotoView.setOnPhotoTapListener((view, x, y) -> {
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1092 is the request code used by openCameraPage. A result other than RESULT_OK leaves
        // imagePath and the shown image unchanged.
        if (requestCode == 1092) {
            if (resultCode == RESULT_OK) {
                imagePath = data.getStringExtra("path");
                mPhotoView.setBackground(null);
                // The photo is displayed before the upload starts, so the view shows it even if
                // the upload later fails.
                ImageLoader.getInstance().loadImage(this, new File(imagePath), 0, 0, mPhotoView, 2131231215);
                uploadLocalImage(imagePath);
            }
        }
    }

    private void openHeadImageMenu(View v) {
        requestCameraPermission();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (downloadListener != null) {
            for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
                task.unRegister(downloadListener);
            }
        }
        super.onDestroy();
    }

    public void requestCameraPermission() {
        AppUtils2.initAppConfig();
        PictureHelper ph = PictureHelper.getInstance();
        ph.showSavePhotoDialog(promptDialog, this::onViewCurrentImage, this::openCameraPage);
    }

    private void onViewCurrentImage(PromptButton button) {
        downloadHeadImage(myInfo.Img);
    }

    private void openCameraPage(PromptButton button) {
        // Tells the page to use the custom camera and gives it a starting image: the photo taken
        // on this screen if there is one, otherwise the profile's Img.
        startActivityForResult(new Intent(ModifyPersonalHeadImageMainActivity.this, CustomAddPhotoNewActivity.class)
                .putExtra("isUseCustomCamera", true)
                .putExtra("path", StringUtils.isEmpty(imagePath) ? myInfo.Img : imagePath), 1092);
    }

    /**
     * Error path shared by both server requests. It logs the message, closes the waiting dialog
     * and shows a generic string.
     */
    public void handleError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }

    public void loadHeadImageByPath(String path) {
        // Asks the server for a displayable URL for a stored object path. The request runs on the
        // IO scheduler and its result is handled on the main thread. Dismissing the waiting dialog
        // unsubscribes the request.
        subscription = DirectorApi.getInstance().getOssOriUrl(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleHeadImageResponse(response), this::handleError);
        showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelHeadImageRequest);
    }

    private void handleHeadImageResponse(CustomResponse2 response) {
        int code = response.code;
        dismissProgress();
        // Codes 10010, 10011 and 10020 open a dialog whose confirmation clears user data and
        // returns to login. Any other code shows msg prefixed with the code, or the generic string
        // when msg is null.
        switch (code) {
            case 200:
                ImageLoader.getInstance().loadImage(ModifyPersonalHeadImageMainActivity.this, ImageLoader.getImageUrl(response.data, 0), 2, 4, mPhotoView, 2131231219);
                break;
            case 10010:
            case 10011:
                showSimpleDialog(UiUtils.getString(2131887175), "确定", true, this::goToLoginAfterError);
                break;
            case 10020:
                showSimpleDialog(UiUtils.getString(2131887174), "确定", true, this::goToLoginAfterSuccess);
                break;
            default:
                showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
                break;
        }
    }

    private void cancelHeadImageRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void goToLoginAfterError(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void goToLoginAfterSuccess(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    public void uploadLocalImage(String path) {
        File f = new File(path);
        // A path with no file does nothing, not even a dialog. The upload is keyed to the stored
        // userId and reports through UploadCallback, which holds this activity until the upload
        // ends.
        if (f.exists()) {
            OssUploadUtil.fetchOssAndUpload(path, SPUtils.getInstance().getString("userId"), new UploadCallback(this));
            showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelUploadRequest);
        }
    }

    private void cancelUploadRequest(LoadingDialog loadingDialog) {
        // The upload itself keeps no subscription; the field holds a request only once the upload
        // has handed its path to updateHeadImage, whose wait reuses this dialog.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    final void updateHeadImage(String Img) {
        // myInfo is changed before the request is sent, so the event posted on success carries the
        // new Img.
        myInfo.Img = Img;
        // All other profile fields are resent from myInfo unchanged.
        subscription = DirectorApi.getInstance().updateTeachMyInfo(new UpdateTeachMyInfoRequest(myInfo.UserId, myInfo.Sex, myInfo.TrueName, myInfo.Birthday, Img, myInfo.Sign, myInfo.Account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUpdateResponse(response), this::handleError);
        showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelUpdateRequest);
    }

    private void handleUpdateResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        switch (code) {
            case 200:
                showSuccessToast("修改成功");
                // Publishes the updated profile on EventBus under the tag "update_my_head_image"
                // for any subscriber.
                EventBus.getDefault().post(new UpdateMyInfoEvent("update_my_head_image", myInfo));
                break;
            case 10010:
            case 10011:
                showSimpleDialog(UiUtils.getString(2131887175), "确定", true, this::goToLoginOnKick);
                break;
            default:
                showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
                break;
        }
    }

    private void goToLoginOnKick(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelUpdateRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * 下载后系统打开文件
     */
    public void downloadHeadImage(String img) {
        // A photo taken on this screen exists only locally, so no download is attempted.
        if (!StringUtils.isEmpty(imagePath)) {
            showProgress("该图片为本地图片，无需下载");
            return;
        }
        if (StringUtils.isEmpty(img)) {
            showProgress("图片路径错误");
            return;
        }
        // OkDownload's saved records are keyed by the full image URL, which is also the task tag
        // below. This lets a finished earlier download be reopened instead of fetched again.
        Progress savedProgress = DownloadManager.getInstance().get(ImageLoader.getImageUrl(img, 0));
        boolean downloadSuccess = false;
        if (savedProgress != null) {
            if (!StringUtils.isEmpty(savedProgress.filePath))
                if (new File(savedProgress.filePath).exists() && savedProgress.status == Progress.FINISH) {
                    downloadSuccess = true;
                    showSuccessToast("已下载");
                    File localFile = new File(savedProgress.filePath);
                    // Media files open through openMediaFile, and all other files through
                    // openFile.
                    if (MediaTypeUtils.isMediaFile(localFile.getAbsolutePath())) {
                        FileOpenUtil.openMediaFile(BaseApp.getAppContext2(), localFile.getAbsolutePath());
                    } else {
                        FileOpenUtil.openFile(BaseApp.getAppContext2(), localFile.getAbsolutePath());
                    }
                }
        }
        // downloadSuccess is set only when the record is FINISH with an existing file, so this
        // empty branch means the file was already opened. Every other case starts a download.
        if (savedProgress != null && savedProgress.status == Progress.FINISH && downloadSuccess) {
        } else {
            final GetRequest<File> request = OkGo.get(ImageLoader.getImageUrl(img, 0));
            // The dismiss handler is empty, so closing the dialog leaves the download running.
            showDialogWithDismiss("下载中...", dialog -> {
            });
            // The task is tagged with the URL, keeps the original img as JSON in extra1, and is
            // saved to the download database. Its listener is kept in downloadListener so
            // onDestroy can unregister it.
            OkDownload.request(ImageLoader.getImageUrl(img, 0), request)
                    .extra1(new Gson().toJson(img))
                    .save()
                    .register(downloadListener = new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onError(Progress progress) {
                            dismissProgress();
                            showProgress("下载失败");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // The file is opened only when it exists, but the dialog closes and
                            // the completion toast shows either way.
                            if (file != null) {
                                if (file.exists()) {
                                    File localFile = new File(file.getAbsolutePath());
                                    if (MediaTypeUtils.isMediaFile(localFile.getAbsolutePath())) {
                                        FileOpenUtil.openMediaFile(BaseApp.getAppContext2(), localFile.getAbsolutePath());
                                    } else {
                                        FileOpenUtil.openFile(BaseApp.getAppContext2(), localFile.getAbsolutePath());
                                    }
                                }
                            }
                            dismissProgress();
                            showSuccessToast("下载完成");
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }
                    })
                    .folder(FileUtils2.getDownloadDir())
                    .start();
        }
    }

    public void showSavedHeadImage() {
        String url = SPUtils.getInstance().getString("userHeadImageUrl");
        // For URLs on one particular host, the query is dropped and the host prefix removed to
        // leave the object path. For example, prefix + "a/b.jpg?x=1" gives "a/b.jpg", which
        // loadHeadImageByPath resolves through the server. Other URLs, including null, go straight
        // to ImageLoader.
        if (url != null && url.contains("avatar.example")) {
            String[] img = url.split("\\?");
            if (img.length > 0) loadHeadImageByPath(img[0].replace("https://avatar.example/", ""));
            else ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(url, 0), 2, 4, mPhotoView, 2131231219);
        } else ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(url, 0), 2, 4, mPhotoView, 2131231219);
    }
}
