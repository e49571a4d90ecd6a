/*
 * Uploads selected media files through a VOD upload client inside a started Android service, then
 * posts a comment on a survey task with the uploaded objects' URLs as its file path.
 * onStartCommand queues one file per media item, keeping the matching uploadDataList entry's AId,
 * auth and address in the VodInfo tags and naming the last file END. The callback supplies each
 * file's credentials as it starts, reports byte progress over EventBus, collects URLs into the
 * shared fileUrls builder, and sends the comment once END succeeds. Expired credentials are
 * renewed through the API and the paused upload resumed; results go out as EventBus progress
 * events.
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
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.bean.TaskComment;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FileUtils2;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class UploadToAliServiceAddSurveyTaskComment extends Service {
    /**
     * 上传点播用上传服务
     */
    public static String region = "cn-shanghai";
    public static String logTag = "UploadToAliServiceAddSurveyTask";
    /**
     * Built in onCreate before any start intent arrives, so the callback and onStartCommand find
     * it set.
     */
    public VODUploadClient uploadClient;

    /**
     * Set as each file starts; the token-expiry handler reads its AId and a failed renewal reports
     * it.
     */
    private UploadFileInfo currentUploadInfo;
    /**
     * Collected URLs of succeeded files, comma-separated in callback order, e.g. url1,url2 for two
     * files; cleared when a batch starts, after a comment result and after a request error.
     */
    private StringBuilder fileUrls;
    /**
     * Entry i supplies the AId, auth and address for media item i, so it must be at least as long
     * as the media list.
     */
    public ArrayList<UploadDataBean> uploadDataList;

    VODUploadCallback uploadCallback = new VODUploadCallback() {
        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            String info = logTag+"上传完成回调->";
            info += uploadFileInfo.getFilePath();

            // START and END are the only names buildVodInfo is given, so any other name falls
            // through and adds nothing.
            switch (uploadFileInfo.getVodInfo().getFileName()){
                case "START":
                    fileUrls.append("https://cv2.media.example/").append(uploadFileInfo.getObject()).append(",");
                    break;
                case "END":
                    fileUrls.append("https://cv2.media.example/").append(uploadFileInfo.getObject());
                    // The comment is sent on END's success with whatever URLs have been appended
                    // by then.
                    submitComment(uploadFileInfo);
                    break;
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            String info = logTag+"上传失败回调->";
            // 30003 is the same code the failed-comment, renewal-failure and error paths post.
            EventBus.getDefault().post(new MessageEventUploadProgress(30003,uploadFileInfo));
        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            String info = logTag+"上传进度回调->";
            info += uploadedSize + "/" + totalSize;
            // The fifth tag holds the latest uploaded byte count: appended on the first call after
            // buildVodInfo's four tags, overwritten afterwards.
            List<String> tags = uploadFileInfo.getVodInfo().getTags();
            if (tags != null && tags.size()<5) {
                tags.add(String.valueOf(uploadedSize));
            }else if(tags != null && tags.size()>=5){
                tags.set(4,String.valueOf(uploadedSize));
            }
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
            // Subscribers receive both counts under code 20051, e.g. 524288 of 1048576 bytes for a
            // half-sent 1 MiB file.
            EventBus.getDefault().post(new MessageEventUploadProgress(20051,uploadFileInfo,uploadedSize,totalSize));
        }

        @Override
        public void onUploadTokenExpired() {
            String info = logTag+"凭证过期回调->";
            // The AId in tag 0 is the id sent to renew credentials.
            info += currentUploadInfo.getVodInfo().getTags().get(0)+ "->"+ currentUploadInfo.getFilePath();
            refreshUploadAuth(currentUploadInfo.getVodInfo().getTags().get(0));
        }
        @Override
        public void onUploadRetry(String code, String message) {}

        @Override
        public void onUploadRetryResume() {

        }

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            String info = logTag+"开始上传回调，获取上传凭证";
            info += uploadFileInfo.getFilePath();
            // Kept so onUploadTokenExpired, which gets no file, knows which file to renew.
            currentUploadInfo = uploadFileInfo;
            /**
             * 设置上传凭证和点播地址。
             * */
            uploadClient.setUploadAuthAndAddress(uploadFileInfo,uploadFileInfo.getVodInfo().getTags().get(1),uploadFileInfo.getVodInfo().getTags().get(2));
        }
    };//上传回调

    /**
     * All files share the JSON comment template as their description; submitComment reads it from
     * the END file.
     */
    private VodInfo buildVodInfo(String description, String fileNmae,String AId,String UploadAddress,String UploadAuth) {//上传点播需VodInfo
        VodInfo vodInfo = new VodInfo();
        vodInfo.setDesc(description);
        vodInfo.setFileName(fileNmae);
        //标签顺序：AId、上传凭证、上传地址、"1"，上传进度写在第5位
        List<String> label = new ArrayList<>();
        label.add(AId);
        label.add(UploadAuth);
        label.add(UploadAddress);
        label.add("1");
        vodInfo.setTags(label);
        return vodInfo;
    }

    /**
     * Success (30002) needs code 200 and non-empty data; anything else posts 30003. fileUrls is
     * cleared first either way so the next batch starts empty.
     */
    private void handleCommentResponse(UploadFileInfo uploadFileInfo, CustomResponse2 response) {
        int code = response.code;
        fileUrls = new StringBuilder();
        if (code == 200 && !StringUtils.isEmpty(response.data)) {
            EventBus.getDefault().post(new MessageEventUploadProgress(30002,uploadFileInfo));//全部上传成功
        }else {
            EventBus.getDefault().post(new MessageEventUploadProgress(30003,uploadFileInfo));
        }
    }
    /**
     * Skipped without any event when the description is empty or not JSON. The parsed TaskComment
     * gets the joined URLs and the saved user head image URL, and its content, task state id and
     * file path are sent to the API on an IO thread, with the result handled on the main thread.
     */
    public synchronized void submitComment(UploadFileInfo uploadFileInfo) {
        String desc = uploadFileInfo.getVodInfo().getDesc();
        if (!StringUtils.isEmpty(desc)&& AppUtils2.isJson(desc)) {
            TaskComment request = new Gson().fromJson(desc, TaskComment.class);
            request.FilePath = fileUrls.toString();
            request.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
            // Writing the completed request back lets subscribers of the result event read it from
            // the file's description.
            uploadFileInfo.getVodInfo().setDesc(new Gson().toJson(request));
            DirectorApi.getInstance().addSurveyComment(request.Content,request.TaskStateId,request.FilePath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        handleCommentResponse(uploadFileInfo,response);
                    }, this::onRequestError);
        }
    }

    private void onUploadAuthRefreshed(String videoId, CreateUploadFileResponse response) {
        // On any other code no resume call is made, the paused batch is dropped and 30003 is
        // posted for the current file.
        if (response.code==200){
            String info = logTag+"凭证过期后，重新获取上传凭证成功";
            // Resumes the paused upload with the renewed auth.
            uploadClient.resumeWithAuth(response.data.UploadAuth);
        }else {
            // Drops the remaining queued files so the batch does not continue.
            uploadClient.clearFiles();
            EventBus.getDefault().post(new MessageEventUploadProgress(30003,currentUploadInfo));
        }
    }

    /**
     * Requests fresh credentials for the AId; errors go to onRequestError rather than
     * onUploadAuthRefreshed.
     */
    public void refreshUploadAuth(String videoId) {
        DirectorApi.getInstance().refreshUploadVideo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onUploadAuthRefreshed(videoId,response);
                }, this::onRequestError);
    }

    /**
     * Handles errors of both the renewal and the comment request: reports to the crash reporter,
     * clears URLs and posts 30003 with a null file, so subscribers must cope with null.
     */
    public void onRequestError(Throwable t) {
        CrashReport.postCatchedException(t);
        fileUrls = new StringBuilder();
        EventBus.getDefault().post(new MessageEventUploadProgress(30003,null));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding; only start intents drive the service.
        return null;
    }

    @Override
    public void onCreate() {
        String info = logTag+"创建上传服务";
        uploadClient = new VODUploadClientImpl(this);
        uploadClient.setRegion(region);
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordProgress);
        // The callback is registered here, before onStartCommand queues files.
        uploadClient.init(uploadCallback);
        // Files go up in 1048576-byte (1 MiB) parts.
        uploadClient.setPartSize(1048576L);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        String info = logTag+"上传服务销毁";
        info += uploadClient.getStatus();
        // Stops any in-flight upload as the service ends.
        uploadClient.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null intent: nothing happens. Intent without extras: the paused client resumes. Extras
        // with a non-empty media list: a new batch is queued and started.
        if (intent!=null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String jsonData = extras.getString("jsonData");
                ArrayList<LocalMedia> selectListActivity = (ArrayList) extras.getSerializable("selectListActivity");
                // Unchecked casts of Serializable extras; the data list must be at least as long
                // as the media list or get(i) throws.
                uploadDataList = (ArrayList) extras.getSerializable("data");
                if (selectListActivity != null && selectListActivity.size()>0) {
                    // Cleared per batch so a previous batch's URLs are not submitted again.
                    fileUrls = new StringBuilder();
                    for (int i = 0; i < selectListActivity.size(); i++) {
                        // Only the last item is END; a one-item batch therefore yields a single
                        // URL with no comma.
                        if (i==selectListActivity.size()-1){
                            uploadClient.addFile(FileUtils2.getMediaPath(selectListActivity.get(i)), buildVodInfo(jsonData, "END",uploadDataList.get(i).AId,uploadDataList.get(i).UploadAddress,uploadDataList.get(i).UploadAuth));
                        }else {
                            uploadClient.addFile(FileUtils2.getMediaPath(selectListActivity.get(i)), buildVodInfo(jsonData, "START",uploadDataList.get(i).AId,uploadDataList.get(i).UploadAddress,uploadDataList.get(i).UploadAuth));
                        }
                    }
                    String info = logTag+"启动上传";
                    info += uploadClient.getStatus();
                    // start() begins the queued uploads; each file's onUploadStarted then supplies
                    // its credentials.
                    uploadClient.start();
                }
            } else {
                uploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
