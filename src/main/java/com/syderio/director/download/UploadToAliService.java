/*
 * Queues local files for upload to Alibaba Cloud VOD through one shared VODUploadClient, then
 * registers each finished upload with the backend as a campus video, a campus album or a set of
 * student photos. onStartCommand reads the request from Intent extras and packs it into the
 * VodInfo tag list, which the SDK hands back in every callback. Callbacks record each file's
 * status in the greenDAO table, post progress events on EventBus and, on success, route the file
 * by its fileType and START/MID/END marker. Album and student-photo batches build up in
 * uploadedFileIds and uploadedUrls until the END file triggers one backend request.
 * BaseApp.isRestarting and MessageEvent 30021 are flipped together throughout, so every change of
 * the flag is broadcast once.
 */
package com.syderio.director.download;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.download.greendao.FileUploadModel;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.request.AddErrorLogRequest;
import com.syderio.director.model.request.UpdateAlyAlbumRequest;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 阿里云上传服务
 */
public class UploadToAliService extends Service {
    /**
     * Region passed to the client in onCreate; the SDK uses it to pick the upload endpoint.
     */
    public static String region = "cn-shanghai";
    /**
     * Static and rebuilt in every onCreate, so it always points at the client of the newest
     * service instance; onStartCommand, the callbacks and onDestroy all use it.
     */
    public static VODUploadClient uploadClient;
    /**
     * Read once in onCreate to turn on the SDK's resumable-upload checkpoints; changing it later
     * has no effect on an existing client.
     */
    public static boolean recordUploadProgressEnabled = true;
    public static String tag = "UploadToAliService";

    /**
     * Holds only the most recent backend request, because every request method overwrites it;
     * onDestroy can therefore cancel only that one.
     */
    private Subscription subscription;

    /**
     * Set in onUploadStarted, so it refers to the file the client is currently sending;
     * onUploadTokenExpired and onAuthRefreshed read it because those callbacks receive no file
     * info of their own.
     */
    private UploadFileInfo currentUploadInfo;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Batch state for multi-file album and student-photo uploads: a START file replaces
     * uploadedFileIds with a fresh list, and MID and END files append to it. uploadedUrls grows in
     * step but is only reset by the response handlers and onRequestError, not by START.
     */
    private ArrayList<String> uploadedFileIds = new ArrayList<>();
    private ArrayList<String> uploadedUrls = new ArrayList<>();

    /**
     * Sends a device and app description plus the failing path to the backend error log. The
     * success callback is empty, while a failed log request goes to onRequestError, which clears
     * the batch lists and posts failure event 20053.
     */
    private void reportError(String name, String path, String content) {
        DirectorApi.getInstance().
                upErrLog(new AddErrorLogRequest(0, AppUtils.getAppVersionName() + " " +
                        "版本码：" + DeviceUtils.getSDKVersionCode() + " " +
                        "设备品牌：" + Build.BRAND + " " +
                        "设备型号：" + DeviceUtils.getModel() + " " +
                        "原始视频：" + path + " " +
                        "错误信息：" + content, name)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> {
                }, this::onRequestError);
    }

    /**
     * Builds the metadata the SDK carries with each queued file. userData holds fileType ("0"
     * video, "1" album, "2" student photos), fileName holds the START/MID/END marker, cateId holds
     * the cast type, and the tag list holds everything needed later by the callbacks.
     */
    private VodInfo createVodInfo(String title, String fileRemark, int level, String fileType, String createTag,
                                  String uploadAuth, String uploadAddress, String id, int notSorting, int type,
                                  boolean isEdit, String albumId, String classId) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setUserData(fileType);
        vodInfo.setDesc(fileRemark);
        vodInfo.setIsProcess(true);
        vodInfo.setCateId(type);
        vodInfo.setFileName(createTag);
        // Positions in this list are fixed and read by index in onUploadStarted,
        // onUploadTokenExpired and handleUploadCompleted, so the order of these adds must not
        // change. onUploadProgress later appends a ninth entry.
        List<String> logList = new ArrayList<>();
        // 0：videoId  1：uploadAuth   2：uploadAddress  3：level  4：ToNotSorting 5:isEdit 6:albumId 7:classId
        logList.add(id);
        logList.add(uploadAuth);
        logList.add(uploadAddress);
        logList.add(String.valueOf(level));
        logList.add(String.valueOf(notSorting));
        logList.add(isEdit ? "true" : "false");
        // An empty albumId becomes "none" and an empty classId becomes "", so indices 6 and 7
        // always exist and later reads never go out of range.
        logList.add(StringUtils.isEmpty(albumId) ? "none" : albumId);
        logList.add(StringUtils.isEmpty(classId) ? "" : classId);
        vodInfo.setTags(logList);
        vodInfo.setIsShowWaterMark(false);
        return vodInfo;
    }

    /**
     * The client is configured before it is started: region, no transcoding with the
     * "VOD_NO_TRANSCODE" template group, and checkpoint recording. init attaches uploadCallback,
     * which is what drives the whole post-upload flow.
     */
    @Override
    public void onCreate() {
        String s = tag + "创建上传服务";
        uploadClient = new VODUploadClientImpl(this);
        /* 设置上传区域 */
        uploadClient.setRegion(region);
        /* 设置是否转码 */
        uploadClient.setTranscodeMode(false);
        /* 设置转码模板组 */
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        /* 设置是否记录上传断点 */
        uploadClient.setRecordUploadProgressEnabled(recordUploadProgressEnabled);
        uploadClient.init(uploadCallback);
        /* 设置分片大小,单位byte */
        uploadClient.setPartSize(1048576);
        super.onCreate();
    }

    /**
     * 视频上传回调
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {

        /**
         * 上传成功回调方法
         * @param vodInfo info
         */
        @Override
        public void onUploadSucceed(UploadFileInfo vodInfo) {
            // The flag is set to true and 30021 posted only when it was false, so repeated
            // callbacks announce the active state once.
            if (!BaseApp.isRestarting) {
                BaseApp.isRestarting = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String s = tag + "上传完成回调->";
            // The database row is keyed by local file path. Status 0 marks a finished upload, and
            // onStartCommand relies on it to skip uploading the same path again.
            FileUploadModel fileUploadModelByLocalPath =
                    DBManager.getInstance().getFileUploadModelByLocalPath(vodInfo.getFilePath());
            if (fileUploadModelByLocalPath != null) {
                // Tag 0 is the video id supplied in the start intent, not a value returned by the
                // upload, and it becomes the stored file id.
                fileUploadModelByLocalPath.setFileId(vodInfo.getVodInfo().getTags().get(0));
                fileUploadModelByLocalPath.setUrl("https://video.example/" + vodInfo.getObject());
                fileUploadModelByLocalPath.setStatus(0);
                DBManager.getInstance().updateFileUpload(fileUploadModelByLocalPath);
            }
            // Routing to the backend happens even when no database row exists for the path.
            List<String> tags = vodInfo.getVodInfo().getTags();
            // 0：videoId  1：uploadAuth   2：uploadAddress  3：level  4：ToNotSorting 5:isEdit 6:albumId 7:classId
            handleUploadCompleted(tags, vodInfo);
        }

        /**
         * 上传失败回调方法
         * @param uploadFileInfo 上传的文件信息
         * @param code 错误码
         * @param message 错误信息
         */
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            // Status 2 records the failure so the row is not treated as finished by
            // onStartCommand.
            FileUploadModel fileUploadModelByLocalPath =
                    DBManager.getInstance().getFileUploadModelByLocalPath(uploadFileInfo.getFilePath());
            if (fileUploadModelByLocalPath != null) {
                fileUploadModelByLocalPath.setStatus(2);
                DBManager.getInstance().updateFileUpload(fileUploadModelByLocalPath);
            }
            String s = tag + "上传失败回调->";
            // The SDK error message goes into the log name and the error code into the content.
            reportError("上传失败错误信息：" + message, uploadFileInfo.getFilePath(), "文件上传失败：" + code);
            // Clearing the flag on failure mirrors the set in the success, start and progress
            // callbacks; posting 30021 only on change keeps listeners from seeing duplicates.
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // Event 20053 is posted on every failure path in this class, here with the failed
            // file's info.
            EventBus.getDefault().post(new MessageEventUploadProgress(20053,
                    uploadFileInfo));
        }

        /**
         * 上传进度回调方法
         * @param uploadFileInfo 上传的文件信息
         * @param uploadedSize 已上传文件大小
         * @param totalSize 总大小
         */
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize,
                                     long totalSize) {
            // A database update runs on every progress tick, each time setting status 1.
            FileUploadModel fileUploadModelByLocalPath =
                    DBManager.getInstance().getFileUploadModelByLocalPath(uploadFileInfo.getFilePath());
            if (fileUploadModelByLocalPath != null) {
                fileUploadModelByLocalPath.setStatus(1);
                DBManager.getInstance().updateFileUpload(fileUploadModelByLocalPath);
            }
            String s = tag + "上传进度回调->";
            String s1 = uploadedSize + "/" + totalSize;

            // Progress also re-asserts the active flag, which covers the case where a retry
            // callback cleared it and the upload then continued.
            if (!BaseApp.isRestarting) {
                BaseApp.isRestarting = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // The list built by createVodInfo has 8 entries, so the first tick appends
            // uploadedSize as entry 9 and later ticks overwrite the last entry. For example, ticks
            // at 1048576 then 2097152 bytes leave tag 8 as "2097152". This runs on the same list
            // the SDK returns later, so tags 0–7 are unchanged.
            if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() < 9) {
                uploadFileInfo.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() >= 9) {
                uploadFileInfo.getVodInfo().getTags().set(uploadFileInfo.getVodInfo().getTags().size() - 1, String.valueOf(uploadedSize));
            }
            // Total size is stored on the VodInfo as a string so receivers of the 20051 event can
            // read it alongside the progress numbers.
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
            EventBus.getDefault().post(new MessageEventUploadProgress(20051,
                    uploadFileInfo, uploadedSize, totalSize));
        }

        /**
         * 上传文件开始回调
         */
        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            String s = tag + "开始上传回调，获取上传凭证";
            String fileName = uploadFileInfo.getFilePath();
            if (!BaseApp.isRestarting) {
                BaseApp.isRestarting = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // Remembered here because the token-expiry callback gets no file argument and must
            // know which upload to renew.
            currentUploadInfo = uploadFileInfo;
            // Tags 1 and 2 are the upload auth and address from the start intent; the client needs
            // them to begin sending this file.
            uploadClient.setUploadAuthAndAddress(uploadFileInfo,
                    uploadFileInfo.getVodInfo().getTags().get(1), uploadFileInfo.getVodInfo().getTags().get(2));
            EventBus.getDefault().post(new MessageEventUploadProgress(20050,
                    uploadFileInfo));
        }

        /**
         * 上传凭证过期回调，重新获取上传凭证
         */
        @Override
        public void onUploadTokenExpired() {
            // Clears the active flag while the upload waits for new credentials.
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String s = tag + "凭证过期回调->";
            String name = currentUploadInfo.getVodInfo().getTags().get(0) + "->" + currentUploadInfo.getFilePath();
            // Renews credentials by video id (tag 0); the result arrives asynchronously in
            // onAuthRefreshed.
            requestUploadAuth(currentUploadInfo.getVodInfo().getTags().get(0));
        }

        /**
         * 上传重试回调
         */
        @Override
        public void onUploadRetry(String code, String message) {
            // Both retry callbacks only clear the active flag; the progress or start callbacks set
            // it again once data flows.
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
        }

        @Override
        public void onUploadRetryResume() {
            // Same flag handling as onUploadRetry when the SDK resumes after a retry.
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
        }
    };

    /**
     * Public so the renewal can be requested from outside the callback; the result is delivered on
     * the main thread, where onAuthRefreshed uses the shared client.
     */
    public void requestUploadAuth(String id) {
        subscription = DirectorApi.getInstance().
                refreshUploadVideo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                createUploadFileResponse -> onAuthRefreshed(id, createUploadFileResponse),
                this::onRequestError);
    }

    private void onAuthRefreshed(String id, CreateUploadFileResponse createUploadFileResponse) {
        // Only a 200 response resumes the client. Any other code leaves the upload paused and
        // posts the failure event 20053.
        if (createUploadFileResponse.code == 200) {
            String s = tag + "凭证过期后，重新获取上传凭证成功";
            // resumeWithAuth continues the paused upload with the fresh auth string; a 20050 event
            // then reports the file as started again.
            uploadClient.resumeWithAuth(createUploadFileResponse.data.UploadAuth);
            EventBus.getDefault().post(new MessageEventUploadProgress(20050, currentUploadInfo));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, currentUploadInfo));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, does nothing. An intent with no
        // extras resumes the client, and an intent with extras queues one file.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each extra is read by its exact key; a missing string extra is null, a missing
                // int is 0 and IsEdit defaults to false.
                String filePath = bundle.getString("filePath");
                String title = bundle.getString("Title");
                String fileRemark = bundle.getString("Remark");
                String fileType = bundle.getString("fileType");
                String createTag = bundle.getString("CREATE_TAG");
                String uploadAuth = bundle.getString("uploadAuth");
                String uploadAddress = bundle.getString("uploadAddress");
                String id = bundle.getString("AId");
                String url = bundle.getString("url");
                int level = bundle.getInt("Level");
                int notSorting = bundle.getInt("ToNotSorting");
                int type = bundle.getInt("Type");
                boolean isEdit = bundle.getBoolean("IsEdit", false);
                String albumId = bundle.getString("albumId");
                String classId = bundle.getString("ClassId");
                String s = tag + "开始服务-->添加文件";
                String s1 = filePath + "-->" + title + "-->" + fileRemark + "-->" + level;
                FileUploadModel fileUploadModelByLocalPath =
                        DBManager.getInstance().getFileUploadModelByLocalPath(filePath);
                // In this branch the file info is null, so every later event posted for it carries
                // null info. classId is forwarded only for level 1 or 3 here, while the upload
                // path below stores it for any level.
                if (fileUploadModelByLocalPath != null && fileUploadModelByLocalPath.getStatus() == 0) {
                    // 文件已上传完成，直接提交
                    dispatchUploadSegment(fileType, fileUploadModelByLocalPath.getFileId(), notSorting,
                            title, fileRemark, level, createTag, type, url, null, isEdit, albumId,
                            level == 1 || level == 3 ? classId : "");
                } else {
                    // Queues the file with its metadata; the client can hold several files and
                    // reports each through the shared callback.
                    uploadClient.addFile(filePath, createVodInfo(title, fileRemark, level, fileType, createTag,
                            uploadAuth, uploadAddress, id, notSorting, type, isEdit, albumId, classId));
                    // start() is called only when the client is not already STARTED; a file added
                    // to a running client waits its turn in the queue.
                    if (uploadClient.getStatus() != VodUploadStateType.STARTED) {
                        String s2 = tag + "启动上传";
                        String s3 = "" + uploadClient.getStatus();
                        if (!BaseApp.isRestarting) {
                            BaseApp.isRestarting = true;
                            EventBus.getDefault().post(new MessageEvent(30021));
                        }
                        uploadClient.start();
                    }
                }
            } else {
                // An extras-less start command resumes a paused client rather than queueing
                // anything.
                uploadClient.resume();
            }
        }
        // The start mode returned is the default one from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cancels only the last stored request, since each new request replaced the field;
        // responses to earlier requests can still arrive.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        String s = tag + "上传服务销毁";
        String s1 = "" + uploadClient.getStatus();
        if (BaseApp.isRestarting) {
            BaseApp.isRestarting = false;
            EventBus.getDefault().post(new MessageEvent(30021));
        }
        // Stopping the static client also ends uploads still in its queue.
        uploadClient.stop();
        super.onDestroy();
    }

    /**
     * Counts the delayed re-creations of a campus video. It is reset to 0 before each fresh
     * attempt, in handleUploadCompleted, dispatchUploadSegment and on success.
     */
    private int retryCount = 0;

    /**
     * 创建校园视频
     *
     * @param classId 班级ID
     */
    public synchronized void createCampusVideo(final String vodId, String videoUrl, final String title, String lessonRemark,
                                               int level, final UploadFileInfo info, String classId) {
        // 校园视频
        subscription = DirectorApi.getInstance().
                createAlyVideo(vodId, videoUrl, title, lessonRemark, classId, "", level).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                customResponse -> handleCampusVideoCreated(info, vodId, videoUrl, title, lessonRemark, level,
                        classId, customResponse),
                this::onRequestError);
    }

    /**
     * The result depends on both fields: code 200 with data true is success, code 200 with data
     * false means the backend cannot use the video yet, and any other code is a hard failure.
     */
    private void handleCampusVideoCreated(final UploadFileInfo info, String fileId, String videoUrl,
                                          String title, String lessonRemark, int level, String classId,
                                          final CustomResponse response) {
        int code = response.code;
        if (code == 200 && response.data) {
            String s = tag + "上传完成->创建校园视频完成->";
            // Success clears the retry count and all pending school-activity rows before posting
            // 20052.
            retryCount = 0;
            DBManager.getInstance().deleteAllSchoolActivity();
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // 视频上传成功
            EventBus.getDefault().post(new MessageEventUploadProgress(20052,
                    info));

        } else if (code == 200) {
            // 视频尚未可用，10秒后重试，最多10次
            if (retryCount < 10) {
                // Each retry runs 10000 ms later on the main handler. The response is also
                // observed on the main thread, so it cannot arrive before this Runnable has run
                // retryCount++. Retries are scheduled at counts 0 through 9, giving 10 retries and
                // 11 requests in all.
                BaseApp.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createCampusVideo(fileId, videoUrl, title, lessonRemark, level, info, classId);
                        retryCount++;
                    }
                }, 10000);
            } else {
                // After 10 retries, a response that is still not usable is reported as failure
                // 20053, even though the file itself did upload.
                String s = tag + "上传完成->创建校园视频失败->";
                String name = info.getFilePath() + "-->" + response.msg + "->" + fileId + "->" + title;
                if (BaseApp.isRestarting) {
                    BaseApp.isRestarting = false;
                    EventBus.getDefault().post(new MessageEvent(30021));
                }
                // 视频上传成功  但是创建失败
                EventBus.getDefault().post(new MessageEventUploadProgress(20053,
                        info));
            }
        } else {
            // A code other than 200 fails at once, without retries.
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String s = tag + "上传完成->创建校园视频失败->";
            // The user-facing text falls back to R.string.errorOccurred when the response has no
            // message, and is built with the code prefix.
            String msg = FaceErrorMessages.prefixErrorMessage(response.code, response.msg
                    == null ? UiUtils.getString(R.string.errorOccurred) : response.msg);
            String name = info.getFilePath() + "-->" + response.msg + "->" + fileId + "->" + title + " " +
                    "错误信息：" + msg;
            EventBus.getDefault().post(new MessageEventUploadProgress(20053,
                    info));
        }
    }

    /**
     * 创建校园相册
     */
    public synchronized void createCampusPhotoActivity(int castType, int toNotSorting, String title, String remark,
                                                       int level, final UploadFileInfo info,
                                                       final ArrayList<String> imgPaths, String classId) {
        // One request registers the whole album with the paths gathered by the batch; level and
        // classId come from the END file's tags or the intent.
        subscription = DirectorApi.getInstance().
                createAlyAlbum(castType, toNotSorting, title, remark, classId, "", level, imgPaths)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                customResponse -> handleCampusPhotosCreated(imgPaths, info, customResponse),
                this::onRequestError);
    }

    /**
     * 上传学生个人照片
     */
    public synchronized void createStudentPhotos(final UploadFileInfo info, final ArrayList<String> imgPaths) {
        // The class id for student photos comes from SharedPreferences under "classId", not from
        // the upload request.
        subscription = DirectorApi.getInstance().
                uploadAlyStudentImage(SPUtils.getInstance().getString("classId"), "", imgPaths)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                customResponse -> handleStudentPhotosCreated(imgPaths, info, customResponse),
                this::onRequestError);
    }
    /**
     * Album-creation response: any code other than 200 is failure. Nothing is retried.
     */
    private void handleCampusPhotosCreated(ArrayList<String> imgPaths, final UploadFileInfo info,
                                           final CustomResponse customResponse) {
        int code = customResponse.code;
        // New lists are assigned instead of clearing the old ones, so the list passed in as
        // imgPaths, which is the old uploadedFileIds, keeps its contents and its size can still be
        // read below.
        uploadedFileIds = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        if (code == 200) {
            String s = tag + "上传完成->创建校园风采照片完成->";
            String size = imgPaths.size() + "张照片";
            // Only a successful album clears the pending school-activity rows; a failure leaves
            // them in the database.
            DBManager.getInstance().deleteAllSchoolActivity();
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052,
                    info));
        } else {
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String s = tag + "上传完成->创建校园风采照片失败->";
            String size = imgPaths.size() + "张照片";
            EventBus.getDefault().post(new MessageEventUploadProgress(20053,
                    info));
        }
    }
    /**
     * Handles the student-photo response in the same way as albums, except that no database rows
     * are deleted on success.
     */
    private void handleStudentPhotosCreated(ArrayList<String> imgPaths, final UploadFileInfo info,
                                            final CustomResponse customResponse) {
        int code = customResponse.code;
        // As in the album handler, replacing rather than clearing keeps imgPaths intact, and the
        // next batch starts empty.
        uploadedFileIds = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        if (code == 200) {
            String s = tag + "上传完成->创建学生个人照片完成->";
            String size = imgPaths.size() + "张照片";
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052,
                    info));
        } else {
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String s = tag + "上传完成->创建学生个人照片失败->";
            String size = imgPaths.size() + "张照片";
            EventBus.getDefault().post(new MessageEventUploadProgress(20053,
                    info));
        }
    }

    /**
     * Shared error handler for every backend request, including error logging and credential
     * renewal. It reports the exception to the crash reporter and discards any batch in progress.
     */
    public void onRequestError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        uploadedFileIds = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        if (BaseApp.isRestarting) {
            BaseApp.isRestarting = false;
            EventBus.getDefault().post(new MessageEvent(30021));
        }
        // The failure event carries null info here, so subscribers to 20053 must allow a null
        // file.
        EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
    }

    /**
     * 更新校园相册
     */
    public void updateAlyAlbum(String id, String title, String remark, int level,
                               final UploadFileInfo info, final ArrayList<String> imgPaths,
                               String classId) {
        // Type is always 1 for an album update. Unlike creation, the update receives the uploaded
        // URLs rather than the ids.
        UpdateAlyAlbumRequest updateAlyAlbum = new UpdateAlyAlbumRequest();
        updateAlyAlbum.setAlbumId(id);
        updateAlyAlbum.setType(1);
        updateAlyAlbum.setTitle(title);
        updateAlyAlbum.setRemark(remark);
        updateAlyAlbum.setLevel(level);
        updateAlyAlbum.setImgPaths(imgPaths);
        updateAlyAlbum.setClassId(classId);
        // Replaces the subscription like every other request, so onDestroy cancels this one if it
        // is still pending.
        subscription = DirectorApi.getInstance().updateAlyAlbum(updateAlyAlbum)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                customResponse -> handleAlbumUpdated(info, customResponse),
                this::onRequestError);
    }

    /**
     * Same outcome handling as album creation: 200 clears school-activity rows and posts 20052,
     * and any other code posts 20053.
     */
    private void handleAlbumUpdated(final UploadFileInfo info, final CustomResponse customResponse) {
        int code = customResponse.code;
        // Resets both batch lists before the code check, so success and failure alike leave the
        // next batch empty.
        uploadedFileIds = new ArrayList<>();
        uploadedUrls = new ArrayList<>();

        if (code == 200) {
            DBManager.getInstance().deleteAllSchoolActivity();
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052,
                    info));
        } else {
            if (BaseApp.isRestarting) {
                BaseApp.isRestarting = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20053,
                    info));
        }
    }

    public void handleUploadCompleted(List<String> tags , UploadFileInfo vodInfo) {
        //0：videoId  1：uploadAuth   2：uploadAddress  3：level  4：ToNotSorting 5:isEdit 6:albumId 7:classId
        if (vodInfo.getVodInfo().getUserData().equals("0")) {
            // Reset before the first attempt so this video gets the full 10 retries in
            // handleCampusVideoCreated.
            retryCount = 0;
            // The playback URL is the fixed prefix plus the object key the SDK assigned; level and
            // classId are read from tags 3 and 7.
            createCampusVideo(tags.get(0), "https://video.example/"
                    + vodInfo.getObject(), vodInfo.getVodInfo().getTitle(),
                    vodInfo.getVodInfo().getDesc(), Integer.parseInt(tags.get(3)), vodInfo, tags.get(7));
        } else {
            // A fileType other than "0", "1" or "2", or a marker other than START, MID or END, is
            // ignored with no event.
            if (vodInfo.getVodInfo().getUserData().equals("1")) {
                // Files of one album must finish in START, MID…, END order, because the END file
                // sends whatever has built up. A two-file album, for example, sends START then
                // END, giving a list of 2 ids.
                switch (vodInfo.getVodInfo().getFileName()) {
                    case "START":
                        String s2 = tag + "上传完成回调->START";
                        String s21 = "" + uploadedFileIds.size();
                        // START starts a new id list, dropping ids left from an unfinished batch;
                        // the URL list is not reset here.
                        uploadedFileIds = new ArrayList<>();
                        uploadedFileIds.add(vodInfo.getVodInfo().getTags().get(0));
                        uploadedUrls.add("https://video.example/" + vodInfo.getObject());
                        break;
                    case "MID":
                        String s3 = tag + "上传完成回调->MID";
                        String s31 = "" + uploadedFileIds.size();
                        uploadedFileIds.add(vodInfo.getVodInfo().getTags().get(0));
                        uploadedUrls.add("https://video.example/" + vodInfo.getObject());
                        break;
                    case "END":
                        String s4 = tag + "上传完成回调->END";
                        String s41 = "" + uploadedFileIds.size();
                        // END adds the last file, then either updates an existing album (tag 5
                        // "true", album id from tag 6, using URLs) or creates a new one using ids.
                        uploadedFileIds.add(vodInfo.getVodInfo().getTags().get(0));
                        uploadedUrls.add("https://video.example/" + vodInfo.getObject());
                        // 0：videoId  1：uploadAuth   2：uploadAddress  3：level  4：ToNotSorting 5:isEdit 6:albumId 7:classId
                        if (tags.get(5).equals("true")) {
                            updateAlyAlbum(tags.get(6), vodInfo.getVodInfo().getTitle(),
                                    vodInfo.getVodInfo().getDesc(), Integer.parseInt(tags.get(3)), vodInfo, uploadedUrls, tags.get(7));
                        } else {
                            // The cast type comes from the VodInfo cateId, which createVodInfo set
                            // from the intent's Type extra.
                            createCampusPhotoActivity(vodInfo.getVodInfo().getCateId(),
                                    Integer.parseInt(tags.get(4)), vodInfo.getVodInfo().getTitle(),
                                    vodInfo.getVodInfo().getDesc(), Integer.parseInt(tags.get(3)), vodInfo,
                                    uploadedFileIds, tags.get(7));
                        }
                        break;
                    default:
                        break;
                }
            } else if (vodInfo.getVodInfo().getUserData().equals("2")) {
                switch (vodInfo.getVodInfo().getFileName()) {
                    case "START":
                        String s2 = tag + "上传完成回调->START";
                        String s21 = "" + uploadedFileIds.size();
                        uploadedFileIds = new ArrayList<>();
                        uploadedFileIds.add(vodInfo.getVodInfo().getTags().get(0));
                        uploadedUrls.add("https://video.example/" + vodInfo.getObject());
                        break;
                    case "MID":
                        String s3 = tag + "上传完成回调->MID";
                        String s31 = "" + uploadedFileIds.size();
                        uploadedFileIds.add(vodInfo.getVodInfo().getTags().get(0));
                        uploadedUrls.add("https://video.example/" + vodInfo.getObject());
                        break;
                    case "END":
                        String s4 = tag + "上传完成回调->END";
                        String s41 = "" + uploadedFileIds.size();
                        uploadedFileIds.add(vodInfo.getVodInfo().getTags().get(0));
                        uploadedUrls.add("https://video.example/" + vodInfo.getObject());
                        // Student photos are sent with the collected ids once the END file
                        // arrives; no album id or edit flag is used.
                        createStudentPhotos(vodInfo, uploadedFileIds);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Replays the routing of handleUploadCompleted for a file whose upload was already recorded as
     * finished, taking values from the database row and intent instead of the SDK's tag list. It
     * lets a batch mix new uploads and already uploaded files.
     */
    public void dispatchUploadSegment(String fileType, String Id, int toNotSorting,
                                      String title, String remark, int level, String createTag,
                                      int castType, String url, UploadFileInfo info, boolean isEdit,
                                      String albumId, String classId) {
        //0：videoId  1：uploadAuth   2：uploadAddress  3：level  4：ToNotSorting 5:isEdit 6:albumId 7:classId
        switch (fileType) {
            // 视频
            case "0":
                // Resets the retry counter so the re-created video gets a full set of delayed
                // retries.
                retryCount = 0;
                // Here the intent's url extra is appended to the fixed prefix, whereas album and
                // photo cases store url unchanged.
                createCampusVideo(Id, "https://video.example/" + url, title, remark, level, info, classId);
                break;
            // 相册
            case "1":
                // The same START/MID/END accumulation as the upload path, writing to the same
                // lists, so markers from both paths build one batch.
                switch (createTag) {
                    case "START":
                        String s2 = tag + "上传完成回调->START";
                        String s21 = "" + uploadedFileIds.size();
                        // Replacing the list at START discards ids left by a batch that never
                        // reached END.
                        uploadedFileIds = new ArrayList<>();
                        uploadedFileIds.add(Id);
                        uploadedUrls.add(url);
                        break;
                    case "MID":
                        String s3 = tag + "上传完成回调->MID";
                        String s31 = "" + uploadedFileIds.size();
                        uploadedFileIds.add(Id);
                        uploadedUrls.add(url);
                        break;
                    case "END":
                        String s4 = tag + "上传完成回调->END";
                        String s41 = "" + uploadedFileIds.size();
                        uploadedFileIds.add(Id);
                        uploadedUrls.add(url);
                        // Edit mode sends the URL list to updateAlyAlbum; otherwise the id list
                        // creates a new album.
                        if (isEdit) {
                            updateAlyAlbum(albumId, title, remark, level, info, uploadedUrls, classId);
                        } else {
                            createCampusPhotoActivity(castType, toNotSorting, title, remark, level, info,
                                    uploadedFileIds, classId);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // 学生个人照片
            case "2":
                switch (createTag) {
                    case "START":
                        String s2 = tag + "上传完成回调->START";
                        String s21 = "" + uploadedFileIds.size();
                        uploadedFileIds = new ArrayList<>();
                        uploadedFileIds.add(Id);
                        uploadedUrls.add(url);
                        break;
                    case "MID":
                        String s3 = tag + "上传完成回调->MID";
                        String s31 = "" + uploadedFileIds.size();
                        uploadedFileIds.add(Id);
                        uploadedUrls.add(url);
                        break;
                    case "END":
                        String s4 = tag + "上传完成回调->END";
                        String s41 = "" + uploadedFileIds.size();
                        uploadedFileIds.add(Id);
                        uploadedUrls.add(url);
                        // info is null when called from onStartCommand, so the events posted for
                        // this batch carry null info.
                        createStudentPhotos(info, uploadedFileIds);
                        break;
                    default:
                        break;
                }
                break;
            // Unknown file types are dropped with no event and no state change.
            default:
                break;
        }
    }
}
