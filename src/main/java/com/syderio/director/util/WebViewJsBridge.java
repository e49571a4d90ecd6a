/*
 * Lets a web page running in the host WebViewActivity call into the app: it opens native screens,
 * reads the stored user session, picks and uploads media, downloads files and launches WeChat mini
 * programs. For media, a picker result is either compressed (images) or cropped (video) on a
 * worker thread. It then gets one upload credential per file from DirectorApi and is queued on a
 * single VOD upload client. That client's callback collects the uploaded URLs and, when the file
 * marked "END" finishes, hands them to the picture or video listener. The uploading and
 * downloading flags, the uploadedItems buffer, personalPhotos and the static permissionGranted
 * flag are shared across these paths. A picker opens only after getPermission has set
 * permissionGranted. Most library callbacks post their activity work to the main thread through
 * BaseApp.runOnMainThread.
 */
package com.syderio.director.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliService;
import com.syderio.director.model.bean.AlbumMadePersonalPhoto;
import com.syderio.director.model.bean.AlbumPicBean;
import com.syderio.director.model.bean.CallAppInfoBean;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.model.bean.DeviceConfig;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.ui.activity.AlbumMadePreviewMainActivity;
import com.syderio.director.ui.activity.CampusBroadcastMainActivity;
import com.syderio.director.ui.activity.CampusDeviceDetailMainActivity;
import com.syderio.director.ui.activity.CampusDeviceSetVolMainActivity;
import com.syderio.director.ui.activity.PaySelectActivity;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.ui.fragment.AlbumMadePicSelectMainFragment;
import com.syderio.director.view.AppDataListener;
import com.syderio.director.view.EmptyHolder;
import com.syderio.director.view.StringSelectionListener;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.dialog.listener.DialogClickListener;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.netease.image.library.bean.ImageInfo;
import com.netease.image.library.callback.ImageCompressCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each instance is bound to one WebViewActivity, and every dialog, toast and screen launch goes
 * through it; the upload client built here lives as long as this object.
 */
public class WebViewJsBridge {

    /**
     * Host activity used for loading dialogs, toasts, permission dialogs and starting other
     * screens.
     */
    public WebViewActivity activity;

    public EmptyHolder presenter;

    /**
     * Receives the single uploaded video URL when an upload with cateId 1 finishes.
     */
    public StringSelectionListener videoView;
    /**
     * Receives the joined entry list when an image upload with cateId 0 finishes.
     */
    public AppDataListener picView;

    /**
     * Last album picker shown by showAlbumPhotoPage; deliverResult dismisses it once an upload
     * result is handed over, and it stays null until that method runs.
     */
    private AlbumMadePicSelectMainFragment picSelectFragment;

    /**
     * Set only by the page through setDisableBackBtn and read back through isDisableBackBtn.
     */
    private boolean disableBackBtn = false;
    /**
     * True from the start of a video crop or image batch until the END file succeeds, an upload
     * fails, the token expires, the crop errors or is cancelled, or cancelUpload clears the queue.
     */
    private boolean uploading = false;
    /**
     * Becomes true only in the download listener's onStart and false in onFinish, onError and
     * onRemove; while true, downloadFile ignores new calls.
     */
    private boolean downloading = false;

    /**
     * Extra photos appended as type 1 entries after the last upload finishes; uploadImages
     * replaces it with its argument (null when called from uploadTask) and uploadVideo sets it to
     * null.
     */
    private ArrayList<AlbumMadePersonalPhoto> personalPhotos;
    // 已上传条目，格式：类型^地址，逗号分隔
    private StringBuffer uploadedItems;

    /**
     * Hand-off from the picker callback to the uploadTask thread, overwritten on each new pick.
     */
    private ArrayList<LocalMedia> selectedMedia;

    /**
     * Static, so it is shared by every bridge instance in the process and stays true once
     * getPermission has run.
     */
    private static boolean permissionGranted;

    /**
     * Set when the user dismisses the compression dialog; uploadTask checks it on the main thread
     * and skips the upload if it is set.
     */
    private boolean compressCancelled;

    /**
     * Created once by initUploadClient; one queue serves both image and video uploads.
     */
    public VODUploadClient uploadClient;

    /**
     * Builds the upload client at once, so later initUploadClient calls are no-ops unless
     * uploadClient was set to null.
     */
    public WebViewJsBridge(WebViewActivity webViewActivity, StringSelectionListener videoListener, AppDataListener picListener, EmptyHolder presenter) {
        activity = webViewActivity;
        this.presenter = presenter;
        videoView = videoListener;
        picView = picListener;
        initUploadClient();
    }

    /**
     * The VodInfo file name is used as a marker rather than a real name: "START" for every file
     * but the last in a batch and "END" for the last, as set in handleImageAuth and
     * handleVideoAuth.
     */
    private VODUploadCallback createUploadCallback() {
        VODUploadCallback vodUploadCallback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // Entries with any other file name fall through the switch and add nothing.
                switch (info.getVodInfo().getFileName()) {
                    case "START":
                        // Guards the buffer for a START success seen before any batch has reset
                        // it; both auth handlers normally create a fresh buffer before starting.
                        if (uploadedItems == null) {
                            uploadedItems = new StringBuffer();
                        }
                        final AlbumPicBean bean = new AlbumPicBean();
                        // Images (cateId 0) not ending in .jpg or .jpeg get an OSS
                        // image-processing suffix asking for jpg output; e.g. object "a/b.png"
                        // becomes the media base URL + "a/b.png?x-oss-process=image/format,jpg",
                        // while "a/b.jpg" and any video object get no suffix.
                        if (info.getVodInfo().getCateId() == 0) {
                            if (!info.getObject().endsWith(".jpg") && !info.getObject().endsWith(".jpeg")) {
                                bean.ImgPath = "https://media.example/" + info.getObject() + "?x-oss-process=image/format,jpg";
                            } else {
                                bean.ImgPath = "https://media.example/" + info.getObject();
                            }
                        } else {
                            bean.ImgPath = "https://media.example/" + info.getObject();
                        }
                        // The comma goes only between entries: after two STARTs the buffer reads
                        // "2^U1,2^U2", never with a leading comma.
                        if (!StringUtils.isEmpty(uploadedItems.toString())) {
                            uploadedItems.append(",").append("2").append("^").append(bean.ImgPath);
                        } else {
                            uploadedItems.append("2").append("^").append(bean.ImgPath);
                        }

                        // Counts the queued files whose status is SUCCESS and shows them against
                        // the queue size, e.g. "2/5" for a five-file batch with two done.
                        if (uploadClient.listFiles() != null) {
                            int success = 0;
                            final List<UploadFileInfo> fileInfos = uploadClient.listFiles();
                            for (UploadFileInfo file : fileInfos) {
                                if (file != null && file.getStatus() == UploadStateType.SUCCESS) {
                                    success++;
                                }
                            }

                            final int uploaded = success;
                            // The count is copied into a final local so the main-thread runnable
                            // can show it in the loading dialog.
                            BaseApp.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.showLoadingMessage("上传中，请稍等\n" + uploaded + "/" + uploadClient.listFiles().size());
                                }
                            });
                        }

                        break;
                    // The END file closes the batch: its URL is appended like a START entry and
                    // the combined result is delivered.
                    case "END":
                        // Cleared before the result is delivered, so the activity sees the upload
                        // as finished by the time listeners run.
                        uploading = false;
                        //上传成功
                        final AlbumPicBean bean2 = new AlbumPicBean();
                        if (info.getVodInfo().getCateId() == 0) {
                            if (!info.getObject().endsWith(".jpg") && !info.getObject().endsWith(".jpeg")) {
                                bean2.ImgPath = "https://media.example/" + info.getObject() + "?x-oss-process=image/format,jpg";
                            } else {
                                bean2.ImgPath = "https://media.example/" + info.getObject();
                            }
                        } else {
                            bean2.ImgPath = "https://media.example/" + info.getObject();
                        }
                        if (!StringUtils.isEmpty(uploadedItems.toString())) {
                            uploadedItems.append(",").append("2").append("^").append(bean2.ImgPath);
                        } else {
                            uploadedItems.append("2").append("^").append(bean2.ImgPath);
                        }
                        // Each personal photo adds a three-part entry "1^ImgPath^FileId"; e.g.
                        // three uploaded images and one photo give "2^U1,2^U2,2^U3,1^P^F".
                        if (personalPhotos != null && personalPhotos.size() > 0) {
                            for (AlbumMadePersonalPhoto photo : personalPhotos) {
                                if (!StringUtils.isEmpty(uploadedItems.toString())) {
                                    uploadedItems.append(",").append("1").append("^").append(photo.ImgPath).append("^").append(photo.FileId);
                                } else {
                                    uploadedItems.append("1").append("^").append(photo.ImgPath).append("^").append(photo.FileId);
                                }
                            }
                        }


                        BaseApp.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                //更新图片
                                if (info.getVodInfo().getCateId() == 0) {
                                    deliverResult(uploadedItems.toString(), info.getVodInfo().getCateId());
                                } else {
                                    deliverResult("https://media.example/" + info.getObject(), info.getVodInfo().getCateId());
                                }
                                // The progress dialog is closed only after the listeners and the
                                // picker fragment have been handled.
                                activity.dismissProgress();
                            }
                        });
                        break;
                }

            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                //提示上传错误
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        if (activity != null) {
                            activity.dismissProgress();
                            activity.showProgress("上传失败，请重试");
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {

            }

            @Override
            public void onUploadTokenExpired() {
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        activity.dismissProgress();
                        activity.showProgress("上传失败，请重试");
                    }
                });
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                // Tags come from buildVodInfo in the order [aid, auth, address], so index 1 is the
                // upload auth and index 2 the upload address; changing that order breaks every
                // upload.
                uploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadFileInfo.getVodInfo().getTags().get(1), uploadFileInfo.getVodInfo().getTags().get(2));
            }
        };
        return vodUploadCallback;
    }

    /**
     * Stops whatever is in progress: a showing message dialog is closed together with any running
     * video crop, and a non-empty upload queue is paused, stopped and emptied.
     */
    public void cancelUpload() {
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.dismissProgress();
            // The crop is cancelled only when the message dialog is showing; with no dialog this
            // step is skipped.
            VideoCropper.cancelCrop();
        }

        if (uploadClient != null) {
            // The queue is touched, and uploading reset, only when it holds files; with an empty
            // or null list the flag keeps its value.
            if (uploadClient.listFiles() != null && uploadClient.listFiles().size() > 0) {
                uploadClient.pause();
                uploadClient.stop();
                uploadClient.clearFiles();
                uploading = false;
            }
        }
    }

    public AlbumMadePicSelectMainFragment getPicSelectFragment() {
        return picSelectFragment;
    }

    /**
     * Idempotent: the client is configured once with region, no transcoding, the no-transcode
     * template group and resumable progress taken from UploadToAliService.
     */
    public void initUploadClient() {
        if (uploadClient == null) {
            uploadClient = new VODUploadClientImpl(activity.getApplicationContext());
            uploadClient.setRegion(UploadToAliService.region);//设置区域地址
            uploadClient.setTranscodeMode(false);//设置转码模式
            uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
            uploadClient.setRecordUploadProgressEnabled(UploadToAliService.recordUploadProgressEnabled);//是否开启断点续传
            // The callback from createUploadCallback is registered here, so every upload this
            // client runs reports through it.
            uploadClient.init(createUploadCallback());
            // Uploads go in 1 MiB parts, 1024 × 1024 = 1,048,576 bytes.
            uploadClient.setPartSize(1024L * 1024L);
        }
    }

    public boolean isDisableBackBtn() {
        return disableBackBtn;
    }

    @JavascriptInterface
    public void openDeviceNetSetPage(String s) {
        DeviceBean data = new Gson().fromJson(s, DeviceBean.class);
        Intent intent = new Intent(activity, CampusDeviceDetailMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void deliverResult(String imgPath, int type) {
        if (type == 0) {
            if (picView != null) {
                picView.notifyAppImageData(imgPath);
            }
        } else {
            if (videoView != null) {
                videoView.onTextSelected(imgPath);
            }
        }

        if (picSelectFragment != null) {
            picSelectFragment.dismiss();
        }
    }

    @JavascriptInterface
    public void openDeviceVolSetPage(String s) {
        DeviceBean bean = new Gson().fromJson(s, DeviceBean.class);
        Intent intent = new Intent(activity, CampusDeviceSetVolMainActivity.class);
        if (!StringUtils.isEmpty(bean.Config)) {
            if (AppUtils2.isJson(bean.Config)) {
                DeviceConfig deviceConfig = new Gson().fromJson(bean.Config, DeviceConfig.class);
                // If Gson yields null for the config, both volume and speed fall back to 5.
                intent.putExtra("vol", deviceConfig != null ? deviceConfig.Volume : 5);
                intent.putExtra("speed", deviceConfig != null ? deviceConfig.Speed : 5);
            }
        }
        intent.putExtra("terminalId", bean.TerminalId);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void getRecordPermission() {
        PermissionUtils.permission(AppConstants.AUDIO_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                activity.showTwoButtonDialog(activity.getResources().getString(R.string.no_permission_audio), "设置", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.dismissDialog();
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.dismissDialog();
                    }
                });
            }
        }).request();
    }

    @JavascriptInterface
    public void selectVideo() {
        // Without the flag this call only runs getPermission, which sets it, so the picker opens
        // on the page's next call.
        if (permissionGranted) {
            PictureSelectorHelper.getInstance().launchWithMimeQuery(SelectMimeType.ofVideo(), 2, true,
                    false, false, 1, 1, new ArrayList<>(), 2, 2, null, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.size() > 0) {
                                // Makes sure the upload client exists before cutVideo starts the
                                // crop.
                                initUploadClient();
                                cutVideo(result.get(0).getRealPath());
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            getPermission();
        }
    }

    /**
     * Runs the crop on a new thread and shows a dismissable dialog; dismissing it interrupts the
     * thread and cancels the crop.
     */
    public void cutVideo(String videoPath) {
        // An empty path stops here with a message, before any thread starts or the flag is set.
        if (StringUtils.isEmpty(videoPath)) {
            activity.showProgress("视频路径错误，请重新选择");
            return;
        }

        // The output goes into the temp directory, named by the current time from
        // TimeUtils.getNowString() followed by "_cut_video.mp4".
        String outputPath = FileUtils2.getTempDir() + TimeUtils.getNowString() + "_cut_video.mp4";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                cropVideo(videoPath, outputPath);

            }
        });
        thread.start();
        // Set right after the crop thread starts; cropVideo's error and cancel callbacks and
        // cancelCrop clear it again.
        uploading = true;
        activity.showDialogWithDismiss("视频处理中，请稍等", new DialogClickListener() {
            @Override
            public void onDismiss(LoadingDialog dialog) {
                cancelCrop(thread, dialog);
            }
        });
    }

    private void cropVideo(String videoPath, String outputPath) {
        // Every terminal callback (complete, error, cancel) calls VideoCropper.cancelCrop first;
        // only completion leads on to the upload.
        VideoCropper.crop(videoPath, outputPath, new CropCallback() {
            @Override
            public void onComplete(long duration) {
                VideoCropper.cancelCrop();
                final ArrayList<LocalMedia> medias = new ArrayList<>();
                // A single LocalMedia points all three paths at the cropped file, because
                // handleVideoAuth reads getRealPath.
                LocalMedia m = new LocalMedia();
                m.setPath(outputPath);
                m.setRealPath(outputPath);
                m.setOriginalPath(outputPath);
                medias.add(m);
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadCroppedVideo(medias);
                    }
                });
            }

            private void uploadCroppedVideo(ArrayList<LocalMedia> result) {
                uploadVideo(result);
            }

            @Override
            public void onError(int error) {
                // On error the flag is reset and the error code is shown after the crop-failed
                // text.
                VideoCropper.cancelCrop();
                uploading = false;
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showCropError(error);
                    }
                });
            }

            private void showCropError(int error) {
                activity.dismissProgress();
                activity.showProgress("视频编辑失败" + error);
            }

            @Override
            public void onCancelComplete() {
                // Runs after a requested cancel has finished; resets the flag and reports the
                // cancel on the main thread.
                VideoCropper.cancelCrop();
                uploading = false;
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showCropCancelled();
                    }
                });
            }

            private void showCropCancelled() {
                activity.dismissProgress();
                activity.showProgress("视频编辑取消");
            }

            @Override
            public void onProgress(int progress) {
                // Shows the processing text, a newline and the percent, e.g. "42%" for progress
                // 42.
                activity.showLoadingMessage("视频处理中\n" + progress + "%");
            }
        });
    }

    /**
     * Interrupts the crop thread and cancels the cropper, then clears uploading so the activity no
     * longer treats the crop as running.
     */
    private void cancelCrop(Thread thread, LoadingDialog dialog) {
        thread.interrupt();
        VideoCropper.cancelCrop();
        uploading = false;
    }

    public boolean isUploading() {
        return uploading;
    }

    @JavascriptInterface
    public void selectPicByCrop(int width, int height) {
        AppUtils2.initAppConfig();
        activity.openImageChooser(width, height);
    }

    @JavascriptInterface
    public void selectPic(int maxSize) {
        if (permissionGranted) {
            PictureSelectorHelper.getInstance().launchWithPixelSize(SelectMimeType.ofImage(), 2, true,
                    false, false, maxSize, 0, 0, 1000, new ArrayList<>(),
                    2, 2, null, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.size() > 0) {
                                initUploadClient();
                                // The result is stored in a field because uploadTask is a shared
                                // Runnable and reads the list from there.
                                selectedMedia = result;
                                // Cleared before each new run so a dismiss from an earlier pick
                                // cannot block this one.
                                compressCancelled = false;
                                final Thread thread = new Thread(uploadTask);
                                thread.start();
                                BaseApp.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.showDialogWithDismiss("爱是需要时间的", new DialogClickListener() {
                                            @Override
                                            public void onDismiss(LoadingDialog dialog) {
                                                // Interrupting alone may not stop compression, so
                                                // the flag is also set; uploadTask checks it before
                                                // starting any upload.
                                                thread.interrupt();
                                                compressCancelled = true;
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            getPermission();
        }
    }

    /**
     * Compresses selectedMedia to at most AppConstants.MAX_PHOTO_SIZE and, unless cancelled
     * meanwhile, starts the upload on the main thread.
     */
    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            //压缩图片
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false, new ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<ImageInfo> convertedList) {
                    final ArrayList<LocalMedia> localMedia = PictureHelper.toLocalMedia(convertedList);

                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A dismissed compression dialog means the user cancelled, so the
                            // compressed files are dropped without uploading.
                            if (compressCancelled) {
                                return;
                            }
                            activity.dismissProgress();
                            // Dismissing this dialog cancels the upload queue and resets the flag.
                            activity.showDialogWithDismiss("开始上传，请稍等", new DialogClickListener() {
                                @Override
                                public void onDismiss(LoadingDialog dialog) {
                                    //取消上传
                                    uploadClient.pause();
                                    uploadClient.stop();
                                    uploadClient.clearFiles();
                                    uploading = false;
                                }
                            });
                            // Passes null so no personal photos are appended to the result.
                            uploadImages(localMedia, null);

                        }
                    });
                }

                @Override
                public void onFailure(ArrayList<ImageInfo> convertedList, String error) {
                    // On failure only a toast is shown; the loading dialog and flags are left as
                    // they are.
                    BaseApp.runOnMainThread(() -> activity.showErrorToast("图片处理失败，请重试"));
                }
            });
        }
    };

    @JavascriptInterface
    public String call_app_info() {
        String version = AppUtils.getAppVersionName();
        String phone = SPUtils.getInstance().getString("userPhoneNum");
        String userId = SPUtils.getInstance().getString("userId");
        String schoolId = SPUtils.getInstance().getString("schoolId");
        String token = SPUtils.getInstance().getString("Cookie");
        String schoolName = SPUtils.getInstance().getString("schoolName");
        String userName = SPUtils.getInstance().getString("trueName");
        CallAppInfoBean bean = new CallAppInfoBean();
        bean.version = version;
        bean.phone = phone;
        bean.schoolId = schoolId;
        bean.token = token;
        bean.userId = userId;
        bean.app = "园长";
        // Class and student names are always empty, so the returned string has two adjacent empty
        // fields, e.g. "...,1.0,,,SchoolA,UserB".
        bean.className = "";
        bean.studentName = "";
        bean.schoolName = schoolName;
        bean.userName = userName;
        String data = bean.app + "," + bean.token + "," + bean.userId + "," + bean.schoolId + "," + bean.phone + "," + bean.version + "," + bean.className + "," + bean.studentName + ","
                + bean.schoolName + "," + bean.userName;
        return data;
    }

    /**
     * Asks the server for one upload credential per file; handleImageAuth queues the files when
     * credentials arrive, and failures go to onUploadError.
     */
    public void uploadImages(ArrayList<LocalMedia> result, ArrayList<AlbumMadePersonalPhoto> imgList) {
        personalPhotos = imgList;
        if (result != null && result.size() > 0) {
            final Subscription subscription = DirectorApi.getInstance().createUploadImages(result.size()).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(response -> handleImageAuth(result, response), this::onUploadError);
            // Dismissing the dialog unsubscribes, so a late response never reaches
            // handleImageAuth.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.startToUpload), dialog -> subscription.unsubscribe());
        }
    }

    private void handleImageAuth(ArrayList<LocalMedia> result, CreateUploadImageResponse response) {
        // Any code other than 200 ends the attempt with a credential-failure message.
        if (response.code == 200) {

            // Empties the queue first so files from an earlier batch are not uploaded or counted
            // again.
            uploadClient.pause();
            uploadClient.stop();
            uploadClient.clearFiles();

            // The last file is marked "END" and all others "START"; three files give START, START,
            // END, and a single file gives END.
            for (int i = 0; i < result.size(); i++) {
                if (result.size() == 1) {
                    // response.data is read at the same index as each file, so the server must
                    // return at least as many entries as there are files.
                    uploadClient.addFile(result.get(i).getRealPath(), buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress,
                            response.data.get(i).UploadAuth, 0));
                } else {
                    if (i == result.size() - 1) {
                        uploadClient.addFile(result.get(i).getRealPath(), buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress,
                                response.data.get(i).UploadAuth, 0));
                    } else {
                        uploadClient.addFile(result.get(i).getRealPath(), buildVodInfo("START", response.data.get(i).AId, response.data.get(i).UploadAddress,
                                response.data.get(i).UploadAuth, 0));
                    }
                }
            }
            // A fresh buffer per batch keeps entries from earlier uploads out of this result.
            uploadedItems = new StringBuffer();
            uploadClient.start();
            uploading = true;

        } else {
            uploading = false;
            //显示上传失败弹窗
            activity.dismissProgress();
            activity.showProgress("上传失败：获取图片上传凭证失败");
        }
    }

    public void uploadVideo(ArrayList<LocalMedia> result) {
        // Clears personal photos so a video result never carries image entries.
        personalPhotos = null;
        if (result != null && result.size() > 0) {
            final Subscription subscribe = DirectorApi.getInstance().createUploadVideos(result.size()).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleVideoAuth(result, response), this::onUploadError);
            activity.showDialogWithDismiss("开始上传视频，请稍等", dialog -> subscribe.unsubscribe());
        }
    }

    /**
     * Queues each video with cateId 1 and the same START/END markers; unlike handleImageAuth it
     * neither empties the queue nor sets uploading, which cutVideo already set.
     */
    private void handleVideoAuth(ArrayList<LocalMedia> result, CreateUploadImageResponse response) {
        if (response.code == 200) {
            for (int i = 0; i < result.size(); i++) {
                if (result.size() == 1) {
                    uploadClient.addFile(result.get(i).getRealPath(), buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress,
                            response.data.get(i).UploadAuth, 1));
                } else {
                    if (i == result.size() - 1) {
                        uploadClient.addFile(result.get(i).getRealPath(), buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress,
                                response.data.get(i).UploadAuth, 1));
                    } else {
                        uploadClient.addFile(result.get(i).getRealPath(), buildVodInfo("START", response.data.get(i).AId, response.data.get(i).UploadAddress,
                                response.data.get(i).UploadAuth, 1));
                    }
                }
            }
            uploadedItems = new StringBuffer();
            uploadClient.start();
        } else {
            uploading = false;
            //显示上传失败弹窗
            activity.dismissProgress();
            activity.showProgress("上传失败：获取图片上传凭证失败");
        }
    }

    /**
     * Packs the upload credentials into the tags list as [aid, auth, address]; onUploadStarted
     * relies on this order.
     */
    private VodInfo buildVodInfo(String fileName, String aid, String address, String auth, int cateId) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setFileName(fileName);
        vodInfo.setCateId(cateId);
        List<String> list = new ArrayList<>();
        list.add(aid);
        list.add(auth);
        list.add(address);
        vodInfo.setTags(list);
        return vodInfo;
    }

    /**
     * Reports the error to Bugly, resets the flag and shows the throwable's message in place of
     * the loading dialog.
     */
    public void onUploadError(Throwable e) {
        CrashReport.postCatchedException(e);
        uploading = false;
        activity.dismissProgress();
        activity.showProgress(e.getMessage());
    }

    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void getPermission() {
        AppUtils2.initAppConfig();
        permissionGranted = true;
    }

    @JavascriptInterface
    public void getCouponResult(boolean couponResult) {
        if (couponResult) {
            //发放成功
            EventBus.getDefault().post(new MessageEvent(30029));
            EventBus.getDefault().post(new MessageEvent(30030));
        }
    }

    @JavascriptInterface
    public void hideTopBar(boolean hide) {
        if (activity != null) {
            activity.setHideTopBar(hide);
        }
    }

    @JavascriptInterface
    public void getAlbumId(String albumId) {
        activity.setAlbumId(albumId);
        activity.showSuccessToast(albumId);
    }

    @JavascriptInterface
    public void downloadFile(String url) {
        // Returns silently while a download is running; the flag is set only once onStart fires.
        if (downloading) return;
        // The page's url is converted through ImageLoader.getImageUrl before downloading.
        String path = ImageLoader.getImageUrl(url, 0);
        DownloadHelper.startDownload(path, new DownloadListener(path) {
            @Override
            public void onFinish(File file, Progress progress) {
                downloading = false;
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleDownloadFinished(file);
                    }
                });
            }

            // A missing or null file counts as failure; an existing file opens as video or as a
            // generic file, depending on MediaTypeUtils.
            private void handleDownloadFinished(File file) {
                activity.dismissProgress();
                if (file != null && file.exists()) {
                    activity.showSuccessToast("下载成功");
                    String filePath = file.getAbsolutePath();
                    if (MediaTypeUtils.isVideo(filePath)) {
                        FileOpenUtil.openVideo(activity, filePath);
                    } else {
                        FileOpenUtil.openFile(activity, filePath);
                    }
                } else {
                    activity.showSuccessToast("下载失败");
                }
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onProgress(Progress progress) {
                // Percent with no decimals, e.g. fraction 0.456 shows as "46%".
                NumberFormat format = NumberFormat.getPercentInstance();
                format.setMaximumFractionDigits(0);
                // Speed is taken as bytes per second and divided into whole KB; above 1024 KB it
                // shows MB with two decimals, e.g. 3,145,728 → 3072 KB → "3.00m/s", while 512,000
                // → 500 → "500kb/s".
                long k = progress.speed / 1024;
                String speed;
                if (k > 1024) {
                    speed = String.format("%.2f", k / 1024.0)  + "m/s";
                } else {
                    speed = k + "kb/s";
                }

                String speedText = speed;
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showLoadingMessage("下载中\n" + format.format(progress.fraction) + "(" + speedText + ")");
                    }
                });
            }

            @Override
            public void onError(Progress progress) {
                // Clears the flag so a new download can start, then shows the failure on the main
                // thread.
                downloading = false;
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadFailed();
                    }
                });
            }

            private void showDownloadFailed() {
                activity.dismissProgress();
                activity.showProgress("下载失败");
            }

            @Override
            public void onStart(Progress progress) {
                // Marks the download running, so the guard in downloadFile blocks further calls
                // from this point.
                downloading = true;
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadingDialog();
                    }
                });
            }

            private void showDownloadingDialog() {
                // Dismissing this dialog does nothing, so the download keeps running.
                activity.showDialogWithDismiss("下载中，请稍等", new DialogClickListener() {
                    @Override
                    public void onDismiss(LoadingDialog dialog) {

                    }
                });
            }

            @Override
            public void onRemove(Progress progress) {
                // A removed task also clears the flag, so the page can start another download.
                downloading = false;
            }
        });
    }

    @JavascriptInterface
    public void openPayPage(String albumId, int price, long bizId, String name, String phoneNum, String schoolName, String address) {
        Intent intent = new Intent(activity, PaySelectActivity.class);
        intent.putExtra("albumId", albumId);
        intent.putExtra("count", price);
        intent.putExtra("PAY_AMOUNT", bizId);
        intent.putExtra("PAY_FOR", 3);
        intent.putExtra("receiverName", name);
        intent.putExtra("receiverPhone", phoneNum);
        intent.putExtra("receiverArea", schoolName);
        intent.putExtra("receiverAddress", address);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openWXMiniProgram(String path, int env, String userName) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // An empty userName falls back to the default mini program id.
        if (StringUtils.isEmpty(userName)) {
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        } else {
            req.userName = userName; // 填小程序原始id
        }
        req.miniprogramType = env;
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        api.sendReq(req);
    }

    @JavascriptInterface
    public void openWXPayForScallionRiceByUrl(String path, int env) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = env;
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        api.sendReq(req);
    }

    @JavascriptInterface
    public void openPreview(String albumId, String studentName) {
        String name = "";
        if (!StringUtils.isEmpty(studentName)) {
            byte[] bytes = EncodeUtils.base64Decode(studentName.getBytes(StandardCharsets.UTF_8));
            String base64Name = new String(bytes, StandardCharsets.UTF_8);
            try {
                // If URL decoding throws the checked exception, name stays empty and the preview
                // still opens.
                name = URLDecoder.decode(base64Name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, AlbumMadePreviewMainActivity.class);
        intent.putExtra("albumId", albumId);
        intent.putExtra("studentName", name);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void getSchoolSetData() {

    }

    @JavascriptInterface
    public void setStatusBarColor(String color) {
        if (activity != null) {
            activity.setHideTopBar(true);
            StatusBarUtils.setColor(activity, Color.parseColor(color), 0);
        }
    }

    @JavascriptInterface
    public void showSharePopupWindow(String title, String url) {
        if (activity != null) {
            activity.showSharePopup(title, url);
        }
    }

    @JavascriptInterface
    public void closeCurrentPage() {
        if (activity != null) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void call_app_broadcast() {
        Intent intent = new Intent(activity, CampusBroadcastMainActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void setDisableBackBtn(boolean flag) {
        disableBackBtn = flag;
    }

    @JavascriptInterface
    public void showAlbumPhotoPage(double radio, int maxSelect, boolean replace, String token, String pid, String albumId, String friendIds) {
        // Resets the fragment's static counter before a new instance is built, so an earlier
        // session's count does not carry over.
        AlbumMadePicSelectMainFragment.selectedCount = 0;
        picSelectFragment = new AlbumMadePicSelectMainFragment(radio, replace, token, pid, maxSelect, albumId, friendIds, this);
        picSelectFragment.show(activity.getSupportFragmentManager(), "AlbumMadePicSelectMainFragment");
    }

    @JavascriptInterface
    public void selectPic() {
        if (permissionGranted) {
            PictureSelectorHelper.getInstance().launchWithPixelSize(SelectMimeType.ofImage(), 2, true,
                    false, false, 9, 0, 0, 1000, new ArrayList<>(),
                    2, 2, null, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.size() > 0) {
                                initUploadClient();
                                selectedMedia = result;
                                compressCancelled = false;
                                final Thread thread = new Thread(uploadTask);
                                thread.start();
                                BaseApp.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.showDialogWithDismiss("爱是需要时间的", new DialogClickListener() {
                                            @Override
                                            public void onDismiss(LoadingDialog dialog) {
                                                thread.interrupt();
                                                compressCancelled = true;
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            getPermission();
        }
    }
}
