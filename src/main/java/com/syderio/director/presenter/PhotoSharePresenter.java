/*
 * Acts on a single photo shown in ShowPhotoActivity: deleting it, sending it to the album like
 * endpoint through deletePhoto, downloading it to open locally, and sharing it to WeChat.
 * Downloads go through OkDownload and are first looked up by URL in OkGo's DownloadManager, so a
 * finished record whose file still exists is reused instead of being fetched again. shareToWeChat
 * stores the WeChat API and scene in fields that shareImageFile reads later, so it must run before
 * any share, including one started when a download finishes. Success paths call back into the
 * activity cast to ShowPhotoActivity, so the presenter must be built with that activity.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.activity.ShowPhotoActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.google.gson.Gson;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * photo share
 */
public class PhotoSharePresenter extends BasePresenter {

    /**
     * Set only by shareToWeChat; shareImageFile and isWxFileShareSupported read it, so it is null
     * before the first share.
     */
    private IWXAPI wxApi;
    /**
     * Target scene from the shareType of the last shareToWeChat call, copied into every request.
     */
    private int scene;

    public PhotoSharePresenter(BaseActivity activity) {
        super(activity);
    }

    private void onDeleteError(Throwable error) {
        this.handleThrowable(error);
    }

    private void onDeleteResponse(CustomResponse resp) {
        int code = resp.code;
        // The loading dialog is closed before the response code is checked.
        this.activity.dismissProgress();
        if (code == 200) {
            // On success a toast is shown and the activity drops the current photo; the cast needs
            // a ShowPhotoActivity.
            this.activity.showSuccessToast("删除成功");
            ((ShowPhotoActivity) this.activity).deleteCurrentPhoto();
        } else {
            this.handleError(code, FaceErrorMessages.prefixErrorMessage(code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.network_error)));
        }
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        // Stops the pending delete so onDeleteResponse is not called.
        subscription.unsubscribe();
    }

    private void confirmDeletePhoto(String photoId, View view) {
        // The confirmation dialog is closed before the delete request starts.
        activity.dismissDialog();
        // Errors here go straight to handleThrowable.
        this.subscription = DirectorApi.getInstance()
                .deleteAlbumFile(photoId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onDeleteResponse(resp), this::handleThrowable);
        // Dismissing the loading dialog cancels the delete through cancelRequest.
        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelRequest);
    }

    private void cancelDelete(View view) {
        activity.dismissDialog();
    }

    public void downloadPhoto(PhotoItem photoItem) {
        saveImage(photoItem);
    }

    private void shareImageFile(File file) {
        WXImageObject imageObject = new WXImageObject();

        // 微信版本支持且系统为 Android 7.0 及以上时，使用 FileProvider 的 uri 方式
        if (isWxFileShareSupported() && isNougatOrAbove()) {
            // getShareUri returns a content URI string readable by the WeChat package, or null
            // when the file is missing.
            imageObject.setImagePath(getShareUri(activity, file));
        } else {
            // Otherwise WeChat receives the plain absolute path.
            imageObject.setImagePath(file.getAbsolutePath());
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail is the file decoded and scaled to 150 by 150; the full bitmap is recycled
        // only when createScaledBitmap returned a new object, since it returns the source when the
        // size already matches.
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        if (thumb != bmp) {
            bmp.recycle();
        }
        msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" plus the current time in milliseconds, so calls made in
        // different milliseconds get different ids.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private void onRemoveResponse(int position, CustomResponse resp) {
        int code = resp.code;
        this.activity.dismissProgress();
        if (code == 200) {
            // A MessageEvent with code 20017 is posted, then the activity is told through
            // onPointAdded with the position captured at request time.
            EventBus.getDefault().post(new MessageEvent(20017));
            ((ShowPhotoActivity) this.activity).onPointAdded(position);
        } else {
            this.handleError(code, FaceErrorMessages.prefixErrorMessage(code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.network_error)));
        }
    }

    public void deletePhoto(String photoId, int position) {
        // The position is captured in the callback so onRemoveResponse can pass it to the
        // activity.
        this.subscription = DirectorApi.getInstance()
                .likeAlbum(1, photoId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onRemoveResponse(position, resp), ex -> this.onDeleteError(ex));
    }

    /**
     * 是否是Android 7.0及以上。
     */
    public boolean isNougatOrAbove() {
        // True on API level 24 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 是否支持微信文件分享
     */
    public boolean isWxFileShareSupported() {
        // Compares the API level reported by the installed WeChat with a fixed threshold; wxApi
        // must already be set by shareToWeChat.
        return wxApi.getWXAppSupportAPI() >= 654314752;
    }

    public void showDeleteDialog(String photoId) {
        // The confirm button starts the delete request; the cancel button only closes the dialog.
        this.activity.showTwoButtonDialog("确定删除吗？",
                "确定",
                "取消",
                (view) -> this.confirmDeletePhoto(photoId, view),
                (view) -> this.cancelDelete(view));
    }

    @SuppressLint("CheckResult")
    public void sharePhoto(PhotoItem photoItem) {
        // Delegates to downloadPhoto, which downloads and opens the photo.
        downloadPhoto(photoItem);
    }

    public void shareToWeChat(IWXAPI wxApi, PhotoItem photoItem, int shareType) {
        this.wxApi = wxApi;
        this.scene = shareType;
        boolean cached = false;

        // The size argument is 4000 when getSize() exceeds 10000 and null otherwise, e.g. 12000
        // gives 4000 and 8000 gives null.
        String url = ImageLoader.getImageUrl(photoItem.getIMGPATH(),
                photoItem.getSize() > 10000 ? 4000 : null);
        // Download records are keyed by URL, so an earlier download of the same URL is found here.
        com.lzy.okgo.model.Progress progress = DownloadManager.getInstance().get(url);
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            File cacheFile = new File(progress.filePath);
            // A record is reused only when its file exists on disk and its status is FINISH.
            if (cacheFile.exists() && progress.status == com.lzy.okgo.model.Progress.FINISH) {
                cached = true;
                shareImageFile(cacheFile);
            }
        }

        // A new download starts unless a FINISH record points to an existing file. If a file
        // exists but the status is not FINISH, only the download runs and shares on finish.
        if (progress == null || progress.status != com.lzy.okgo.model.Progress.FINISH || !cached) {
            // The condition comes down to !cached, since cached is set only when progress is
            // non-null and FINISH.
            GetRequest<File> request = OkGo.get(url);

            // The wait dialog's dismiss callback is empty, so closing it does not stop the
            // download.
            this.activity.showDialogWithDismiss("请稍等...", dialog -> {
            });
            // The photo is kept as JSON in extra1, and save() stores the task so
            // DownloadManager.get finds it on later calls.
            OkDownload.request(url, request)
                    .extra1(new Gson().toJson(photoItem))
                    .save()
                    .register(new DownloadListener(activity) {
                        @Override
                        public void onStart(com.lzy.okgo.model.Progress progress) {
                        }

                        @Override
                        public void onProgress(com.lzy.okgo.model.Progress progress) {
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Progress progress) {
                            // On failure the wait dialog is replaced by a progress dialog carrying
                            // the failure text.
                            PhotoSharePresenter.this.activity.dismissProgress();
                            PhotoSharePresenter.this.activity.showProgress("分享图片下载失败请重试");
                        }

                        @Override
                        public void onFinish(File file, com.lzy.okgo.model.Progress progress) {
                            // The finished file is shared with the wxApi and scene stored at the
                            // time of the call.
                            PhotoSharePresenter.this.activity.dismissProgress();
                            shareImageFile(file);
                        }

                        @Override
                        public void onRemove(com.lzy.okgo.model.Progress progress) {
                        }
                    }).folder(FileUtils2.getDownloadDir())
                    .start();
        }
    }

    public void saveImage(PhotoItem photoItem) {
        String imageUrl = photoItem.getIMGPATH();
        boolean cached = false;
        // The size argument here is 0, where shareToWeChat passes 4000 or null.
        String url = ImageLoader.getImageUrl(imageUrl, 0);
        com.lzy.okgo.model.Progress progress = DownloadManager.getInstance().get(url);
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            File cacheFile = new File(progress.filePath);
            if (cacheFile.exists() && progress.status == com.lzy.okgo.model.Progress.FINISH) {
                cached = true;
                // A reused download shows a toast, then opens with the image viewer when the path
                // is an image and with the generic opener otherwise.
                activity.showSuccessToast("已下载");//如果已经下载过
                if (MediaTypeUtils.isImage(cacheFile.getAbsolutePath())) {
                    FileOpenUtil.openImage(this.activity, cacheFile.getAbsolutePath());
                } else {
                    FileOpenUtil.openFile(this.activity, cacheFile.getAbsolutePath());
                }
            }
        }

        // A download starts on the same terms as in shareToWeChat, which here too come down to
        // !cached.
        if (progress == null || progress.status != com.lzy.okgo.model.Progress.FINISH || !cached) {
            GetRequest<File> request = OkGo.get(url);
            // As with sharing, the dialog's dismiss callback is empty and does not stop the
            // download.
            this.activity.showDialogWithDismiss("下载中...", dialog -> {
            });
            OkDownload.request(url, request)
                    .extra1(new Gson().toJson(photoItem))
                    .save()
                    .register(new DownloadListener(activity) {
                        @Override
                        public void onStart(com.lzy.okgo.model.Progress progress) {
                        }

                        @Override
                        public void onProgress(com.lzy.okgo.model.Progress progress) {
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Progress progress) {
                            // On failure the download dialog is replaced by a progress dialog with
                            // the failure text.
                            activity.dismissProgress();
                            activity.showProgress("下载失败");
                        }

                        @Override
                        public void onFinish(File file, com.lzy.okgo.model.Progress progress) {
                            // The file is opened before the dialog is dismissed and the completion
                            // toast appears.
                            if (MediaTypeUtils.isImage(file.getAbsolutePath())) {
                                FileOpenUtil.openImage(activity, file.getAbsolutePath());
                            } else {
                                FileOpenUtil.openFile(activity, file.getAbsolutePath());
                            }
                            activity.dismissProgress();
                            activity.showSuccessToast("下载完成");
                        }

                        @Override
                        public void onRemove(com.lzy.okgo.model.Progress progress) {
                        }
                    }).folder(FileUtils2.getDownloadDir())
                    .start();
        }
    }

    public String getShareUri(Context context, File filePath) {
        if (filePath != null && filePath.exists()) {
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(context, "com.syderio.director.FileProvider", filePath);
            // WeChat's package gets read permission so it can open the content URI.
            context.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return imageUri.toString();
        } else {
            // A null or missing file gives null, which shareImageFile passes on as the image path.
            return null;
        }
    }
}
