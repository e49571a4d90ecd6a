/*
 * Uploads the local files of one serialized AddMessageRequest through the VOD upload client and
 * then publishes that request. onStartCommand queues the optional local cover first, then each
 * content item that has a local path, pairing pictures and videos in order with the request's
 * picture and video credential lists, and counts them in uploadCount. Each success callback writes
 * the uploaded URL into the cover or the matching item and advances uploadIndex; after the last
 * file it stops the client and calls publishRequest. While uploadCount is above zero, new start
 * intents wait in waitingNotices. The publish response, a failed upload, a failed credential
 * refresh or a network error resets the counters and restarts the oldest waiting intent.
 */
package com.syderio.director.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.request.AddMessageRequest;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 阿里上传服务
 */
public class UploadToAliServiceAddNoticeNew extends Service {

    /**
     * Read only in onCreate.
     */
    public static String region = "cn-shanghai";
    /**
     * 标签
     */
    public static String logTag = UploadToAliServiceAddNoticeNew.class.getSimpleName();
    /**
     * Only the latest publish or refresh request is kept; onDestroy cancels just that one.
     */
    private Subscription subscription;
    /**
     * Set as each file starts so onUploadTokenExpired can read that file's aId from tag 0.
     */
    private UploadFileInfo currentFile;
    /**
     * 上传的消息项
     */
    private AddMessageRequest request;
    /**
     * 阿里上传模块
     */
    public VODUploadClient uploadClient;

    /**
     * Position of the next expected success among this notice's files; it relies on successes
     * arriving in the order the files were added.
     */
    private int uploadIndex = 0;
    /**
     * Number of files queued for the current notice; while it is above zero the service counts as
     * busy, and onStartCommand holds new notices back.
     */
    private int uploadCount = 0;
    /**
     * Notices started while another one's files upload; each is started again once the one
     * before it is published or has failed.
     */
    private final ArrayList<Intent> waitingNotices = new ArrayList<>();

    /**
     * 上传回调
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {

        /**
         * 上传失败回调
         * @param uploadFileInfo            上传文件信息，同onUploadStarted中的uploadFileInfo
         * @param code                      上传出错错误码
         * @param message                   上传出错错误消息
         */
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            // The counters reset and the remaining files are dropped, but request keeps its
            // partial URLs until the next notice replaces it.
            uploadIndex = 0;
            uploadCount = 0;
            uploadClient.stop();
            uploadClient.clearFiles();
            EventBus.getDefault().post(new MessageEventUploadProgress(21053, uploadFileInfo));
            // The next waiting notice starts only after the reset, so it passes the uploadCount
            // check.
            startWaitingNotice();
        }

        /**
         * 上传进度回调
         * @param uploadFileInfo            上传文件信息，同onUploadStarted中的uploadFileInfo
         * @param uploadedSize              已上传文件的大小(byte)
         * @param totalSize                 文件总大小(byte)
         */
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            // createVodInfo here builds three tags, so the first call appends at index 3, the
            // second at index 4, and later calls overwrite index 4; no progress event is posted.
            if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() < 5) {
                uploadFileInfo.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() >= 5) {
                uploadFileInfo.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
        }

        /**
         * 上传开始回调
         * @param uploadFileInfo            上传文件信息，UploadFileInfo
         */
        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            // Kept because the token-expiry callback gets no file argument.
            currentFile = uploadFileInfo;
            // 使用标签中保存的上传凭证和上传地址
            uploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadFileInfo.getVodInfo().getTags().get(1),
                    uploadFileInfo.getVodInfo().getTags().get(2));
        }

        /**
         * 上传成功回调
         * @param uploadFileInfo            上传文件信息，同onUploadStarted中的uploadFileInfo
         */
        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            // 本地封面图总是第一个上传，其余文件按本地路径对应到消息项
            if (uploadIndex == 0 && request.isLocalFile()) {
                // The cover's URL goes into the request rather than into a content item.
                request.setCoverUrl("https://media.example/" + uploadFileInfo.getObject());
            } else {
                for (MessageItemBean bean : request.getContent()) {
                    // Only the first item whose local path equals the uploaded file gets the URL,
                    // so when two items share a path, the second gets none.
                    if (!StringUtils.isEmpty(bean.localPath) && uploadFileInfo.getFilePath().equals(bean.localPath)) {
                        bean.Img = "https://media.example/" + uploadFileInfo.getObject();
                        break;
                    }
                }
            }
            // 全部文件上传完成后发布
            if (uploadIndex == uploadCount - 1) {
                // Example: a local cover plus two images gives uploadCount 3; the success at index
                // 2 stops the client and publishes. The counters stay set until the publish
                // response, so later notices keep waiting meanwhile.
                uploadClient.stop();
                publishRequest();
                return;
            }
            uploadIndex++;
        }

        /**
         * 文件上传过程中出现凭证过期的回调，这时需要重新获取上传凭证，然后恢复上传
         */
        @Override
        public void onUploadTokenExpired() {
            // Uses the aId of the file in progress; onRefreshAuthResponse then resumes the client
            // or fails the notice.
            refreshUploadAuth(currentFile.getVodInfo().getTags().get(0));
        }

        @Override
        public void onUploadRetry(String code, String message) {
        }

        @Override
        public void onUploadRetryResume() {
        }
    };

    /**
     * 创建媒体文件信息
     *
     * @param uploadAuth    上传凭证
     * @param uploadAddress 上传地址
     * @param aId           视频id
     *
     * @return VodInfo VodInfo
     */
    private VodInfo createVodInfo(String uploadAuth, String uploadAddress, String aId) {
        // Only the aId and the credentials are carried; onUploadStarted reads tags 1 and 2 and
        // onUploadTokenExpired reads tag 0, so this order must stay.
        VodInfo vodInfo = new VodInfo();
        List<String> tags = new ArrayList<>();
        tags.add(aId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        vodInfo.setTags(tags);
        vodInfo.setIsShowWaterMark(false);
        return vodInfo;
    }

    /**
     * 阿里云发布通知服务器响应
     *
     * @param response 响应
     */
    private void onPublishResponse(CustomResponse2 response) {
        int code = response.code;

        // Counters reset on both success and failure codes. onError also resets them.
        uploadIndex = 0;
        uploadCount = 0;

        if (code == 200) {
            // Both outcomes post null file info.
            EventBus.getDefault().post(new MessageEventUploadProgress(21052, null));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(21053, null));
        }
        startWaitingNotice();
    }

    /**
     * 刷新上传凭证服务器响应
     *
     * @param aId      暂时无用可删除
     * @param response 响应内容
     */
    private void onRefreshAuthResponse(String aId, CreateUploadFileResponse response) {
        if (response.code == 200) {
            String logMsg = logTag + "凭证过期后，重新获取上传凭证成功";
            uploadClient.resumeWithAuth(response.data.UploadAuth);
        } else {
            // A failed refresh ends the notice the way a failed upload does, but its event carries
            // null instead of the file.
            uploadIndex = 0;
            uploadCount = 0;
            uploadClient.stop();
            uploadClient.clearFiles();
            EventBus.getDefault().post(new MessageEventUploadProgress(21053, null));
            startWaitingNotice();
        }
    }

    /**
     * Starts the next notice that waited for this one, through the service's own start.
     */
    private void startWaitingNotice() {
        // Removes the oldest intent, so notices run in arrival order; startService routes it back
        // through onStartCommand, where uploadCount is already 0.
        if (!waitingNotices.isEmpty()) {
            startService(waitingNotices.remove(0));
        }
    }



    /**
     * 创建发布通知API
     */
    public synchronized void publishRequest() {
        // Sends request, which by now holds the cover and item URLs written by the success
        // callbacks.
        subscription = DirectorApi.getInstance().addNoticeNewByRequest(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPublishResponse(response), this::onError);

    }

    /**
     * 刷新上传权限API
     *
     * @param aId 视频aId
     */
    public void refreshUploadAuth(String aId) {

        // The request runs on the io scheduler and delivers its response or error on the main
        // thread.
        subscription = DirectorApi.getInstance()
                .refreshUploadVideo(aId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRefreshAuthResponse(aId, response), this::onError);
    }


    /**
     * 网络问题处理方法
     *
     * @param throwable 网络异常信息
     */
    public void onError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        // A failed publish or refresh request ends the notice here and lets the next waiting
        // notice start.
        uploadIndex = 0;
        uploadCount = 0;
        EventBus.getDefault().post(new MessageEventUploadProgress(21053, null));
        startWaitingNotice();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        String logMsg = logTag + "创建上传服务";
        uploadClient = new VODUploadClientImpl(this);
        //上传区域
        uploadClient.setRegion(region);
        //不开启转码
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        // This reads the other upload service's static flag, so setting it there affects the next
        // creation of both services.
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordProgress);
        //初始化上传模块，需要一个全局监听listener
        uploadClient.init(uploadCallback);
        // Each part is 1024 * 1024 = 1,048,576 bytes.
        uploadClient.setPartSize(1024 * 1024);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        //Service 销毁时取消请求
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // Stops uploads on destroy; intents still in waitingNotices are not restarted.
        uploadClient.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && uploadCount > 0) {
                // Another notice's files are still uploading: this one waits, so that request
                // stays the one those files belong to and that is published.
                waitingNotices.add(intent);
            } else if (bundle != null) {
                // The request must be present under "data"; isLocalFile tells whether getCoverUrl
                // is a local path to upload.
                request = (AddMessageRequest) bundle.getSerializable("data");
                boolean localFile = request.isLocalFile();
                int picIndex = 0;
                int videoIndex = 0;
                // 本地封面图使用第一组图片凭证
                if (localFile) {
                    // The cover takes picture credential 0, so item pictures start at index 1.
                    uploadClient.addFile(request.getCoverUrl(), createVodInfo(request.getUploadDataPic().get(0).UploadAuth, request.getUploadDataPic().get(0).UploadAddress, request.getUploadDataPic().get(0).AId));
                    picIndex = 1;
                    uploadCount++;
                }

                for (MessageItemBean bean : request.getContent()) {
                    // Items without a local path, such as text items, are published as they are
                    // and not uploaded.
                    if (StringUtils.isEmpty(bean.localPath)) {
                        continue;
                    }
                    // uploadCount counts this notice's files; the publish response or a
                    // failure clears it.
                    uploadCount++;
                    // Example: with a local cover, then image, video and image items, the files
                    // use picture credentials 0, 1 and 2 and video credential 0, and uploadCount
                    // ends at 4.
                    if (!bean.isVideo) {
                        uploadClient.addFile(bean.localPath, createVodInfo(request.getUploadDataPic().get(picIndex).UploadAuth, request.getUploadDataPic().get(picIndex).UploadAddress, request.getUploadDataPic().get(picIndex).AId));
                        picIndex++;
                    } else {
                        uploadClient.addFile(bean.localPath, createVodInfo(request.getUploadDataVideo().get(videoIndex).UploadAuth, request.getUploadDataVideo().get(videoIndex).UploadAddress, request.getUploadDataVideo().get(videoIndex).AId));
                        videoIndex++;
                    }
                }

                // The client is stopped after each publish, so the next notice reaches this start
                // call.
                if (uploadClient.getStatus() != VodUploadStateType.STARTED) {
                    uploadClient.start();
                }
            } else {
                // An intent without extras resumes the client even while another notice counts as
                // busy.
                uploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
