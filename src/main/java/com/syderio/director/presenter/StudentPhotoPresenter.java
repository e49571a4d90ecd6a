/*
 * Deletes and downloads a student's photos. confirmDelete asks first, and deletePhoto sends the
 * request. After a successful delete the host, cast to ShowPhotoStudentActivity, is told through
 * onPhotoDeleted. downloadPhoto reuses a finished download whose file still exists, and otherwise
 * starts an OkDownload task keyed by the photo's address. Either way, the file is opened with the
 * media opener or the general opener, depending on its type.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.activity.ShowPhotoStudentActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import com.google.gson.Gson;

import java.io.File;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentPhotoPresenter extends BasePresenter {

    public StudentPhotoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Both this method and onDownloadClick go straight to downloadPhoto.
     */
    public void downloadPhotoItem(PhotoItem item) {
        downloadPhoto(item);
    }

    @SuppressLint("CheckResult")
    public void onDownloadClick(PhotoItem item) {
        downloadPhotoItem(item);
    }

    public void confirmDelete(String photoId) {
        activity.showTwoButtonDialog("确定删除吗？", "确定", "取消",
                v -> {
                    deletePhoto(photoId, v);
                }, this::onCancelDelete);
    }

    private void deletePhoto(String photoId, View v) {
        activity.dismissDialog();
        // The outcome goes to onDeleteResult; dismissing the waiting dialog cancels the request
        // through cancelDelete.
        subscription = DirectorApi.getInstance()
                .deleteAlbumFile(photoId, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteResult, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), dialog -> cancelDelete(dialog));
    }

    private void cancelDelete(LoadingDialog dialog) {
        //cancel
        subscription.unsubscribe();
    }

    private void onCancelDelete(View v) {
        activity.dismissDialog();
    }

    private void onDeleteResult(CustomResponse response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (intCode == 200) {
            activity.showSuccessToast("删除成功");
            ((ShowPhotoStudentActivity) activity).onPhotoDeleted();;
        } else {
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }

    public void downloadPhoto(PhotoItem item) {
        String imgPath = item.getIMGPATH();
        // The full address serves both as the download source and as the key under which progress
        // is recorded, so the same photo always maps to the same record.
        String downloadUrl = ImageLoader.getImageUrl(imgPath, 0);
        GetRequest<File> request = null;
        Progress progress = DownloadManager.getInstance().get(downloadUrl);
        boolean fileExists = false;
        // A record counts only when it is finished, names a file path and that file still exists.
        // Example: a finished record whose file was later deleted leaves fileExists false, so the
        // photo is downloaded again.
        if (progress != null && progress.status == Progress.FINISH && !StringUtils.isEmpty(progress.filePath)) {
            File localFile = new File(progress.filePath);
            if (localFile.exists()) {
                fileExists = true;
                activity.showSuccessToast("已下载");
                if (MediaTypeUtils.isMediaFile(localFile.getAbsolutePath())) {
                    FileOpenUtil.openMedia(activity, localFile.getAbsolutePath());
                } else {
                    FileOpenUtil.openFile(activity, localFile.getAbsolutePath());
                }
            }
        }
        if (progress == null || progress.status != Progress.FINISH || !fileExists) {

            request = OkGo.get(downloadUrl);
            // The dismiss handler is empty, so closing the dialog does not stop the download.
            activity.showDialogWithDismiss("下载中...", dialog -> {
            });
            OkDownload.request(downloadUrl, request)
                    .extra1(new Gson().toJson(item))
                    .save()
                    .register(new DownloadListener(activity) {

                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onError(Progress progress) {
                            // A failure closes the download dialog and shows an error message.
                            activity.dismissProgress();
                            activity.showProgress("下载失败");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // The finished file is opened before the dialog is dismissed and the
                            // toast is shown.
                            if (MediaTypeUtils.isMediaFile(file.getAbsolutePath())) {
                                FileOpenUtil.openMedia(activity, file.getAbsolutePath());
                            } else {
                                FileOpenUtil.openFile(activity, file.getAbsolutePath());
                            }
                            activity.dismissProgress();
                            activity.showSuccessToast("下载完成");
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }

                    })
                    .folder(FileUtils2.getDownloadDir())
                    .start();
        }
    }
}
