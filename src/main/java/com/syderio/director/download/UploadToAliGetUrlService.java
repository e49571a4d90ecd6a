/*
 * Uploads files to Alibaba Cloud VOD through the VOD upload client, collects each uploaded
 * object's CDN URL under a group key, and submits a JSON request to the server once an upload
 * marked as last in its group succeeds. onStartCommand takes an UploadParams, buildVodInfo packs
 * every field into the file's VodInfo tag list, and the upload callback reads those tags back by
 * position to set credentials, pick the key and decide whether to submit. The fileUrls map,
 * currentFile and the subscription are shared between the callback and the request methods.
 * Outcomes go to BaseApp.pendingFlags and BaseApp.featureFlags and are posted as EventBus events.
 */
package com.syderio.director.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.request.AddPatrolRecordRequest;
import com.syderio.director.model.request.EditSchoolProfileRequest;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CustomResponse;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.gson.Gson;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UploadToAliGetUrlService extends Service {



    /**
     * Arrives as the "data" extra of the start intent; all its fields are turned into string tags,
     * so each one's list position is what the callback relies on.
     */
    public static class UploadParams implements Serializable {
        public String title;
        public String lastAId;
        public String uploadAuth;
        public String uploadAddress;
        public  String filePath;
        public  int reqeustType;
        public  int urlType;
        public  int index;
        public  String requestJson;
    }
    /**
     * Created in onCreate, so it is null before the service is created.
     */
    public VODUploadClient uploadClient;
    public static String serviceTag = "UploadSchoolIntroducToAliService";
    /**
     * Maps the key read from tag 5 to the URLs of successful uploads, in success order; a list is
     * emptied once its submit request returns.
     */
    private Map<Integer,ArrayList<String>> fileUrls = new HashMap<>();
    /**
     * The file whose upload started most recently; onUploadTokenExpired reads its tag 0, so it
     * must not be null when credentials expire.
     */
    private UploadFileInfo currentFile;
    /**
     * Holds only the latest request; each new request replaces it, so onDestroy can unsubscribe
     * only that one.
     */
    private  Subscription subscription;
    VODUploadCallback uploadCallback = new VODUploadCallback() {
        /**
         * 上传进度的回调
         * @param uploadFileInfo 文件信息
         * @param uploadedSize 已上传字节数
         * @param totalSize 文件总字节数
         */
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            String log = serviceTag + "上传进度回调->";
            String updateStr = uploadedSize + "/" + totalSize;

        }
        /**
         * 上传重试的回调
         */
        @Override
        public void onUploadRetry(String code, String message) {

        }
        /**
         * 重试后恢复上传的回调
         */
        @Override
        public void onUploadRetryResume() {

        }

        /**
         * 上传文件开始的回调，此时设置上传凭证
         * @param uploadFileInfo 文件信息
         */
        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            String log = serviceTag + "开始上传回调，获取上传凭证";
            currentFile = uploadFileInfo;
            // Tags 1 and 2 carry the upload auth and address set in buildVodInfo; the upload can
            // proceed only after they are set here.
            uploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadFileInfo.getVodInfo().getTags().get(1), uploadFileInfo.getVodInfo().getTags().get(2));
        }
        /**
         * 上传文件成功的回调
         * @param uploadFileInfo 文件信息
         */
        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            String log = serviceTag + "上传完成回调->";
            String filePath = uploadFileInfo.getFilePath();
            // Integer.parseInt throws on a non-numeric tag, and the exception is raised inside the
            // callback.
            Integer key = Integer.parseInt(uploadFileInfo.getVodInfo().getTags().get(5));
            // Making sure a list exists lets the append-only branches below add to it without a
            // null check.
            if (fileUrls.containsKey(key) == false) {
                fileUrls.put(key,new ArrayList<String>());
            }

            // Tag 6 picks the branch: 0 starts a new list, -1 and -2 append and then submit, any
            // other value only appends. Example: three files under one key with values 0, 1, -1
            // leave three URLs, and the third triggers a submit carrying all three.
            Integer urlType = Integer.parseInt(uploadFileInfo.getVodInfo().getTags().get(6));
            switch (urlType){
                case 0:
                    // 重置地址列表后记录地址
                    ArrayList<String> urls = new ArrayList<>();
                    // A new list drops any URLs still stored under this key from an earlier group.
                    fileUrls.put(key,urls);
                    fileUrls.get(key).add("https://cdn.upload.example/" + uploadFileInfo.getObject());
                    break;
                case -1:
                    // 记录地址并提交请求
                    fileUrls.get(key).add("https://cdn.upload.example/" + uploadFileInfo.getObject());
                    // Tag 4 chooses the request kind in dispatchSubmit and tag 7 is that request's
                    // JSON.
                    dispatchSubmit(uploadFileInfo.getVodInfo().getTags().get(4),uploadFileInfo.getVodInfo().getTags().get(7),key);
                    break;
                case -2:
                    String log2 = serviceTag;
                    // This repeats the case test, so it holds here; it sets the featureFlags entry
                    // for the request type in tag 4 before submitting.
                    if (Integer.parseInt(uploadFileInfo.getVodInfo().getTags().get(6)) == -2) {
                        String log3 = serviceTag;
                        BaseApp.featureFlags.put(Integer.parseInt(uploadFileInfo.getVodInfo().getTags().get(4)),true);
                    }
                    // 记录地址并提交请求
                    fileUrls.get(key).add("https://cdn.upload.example/" + uploadFileInfo.getObject());
                    dispatchSubmit(uploadFileInfo.getVodInfo().getTags().get(4),uploadFileInfo.getVodInfo().getTags().get(7),key);
                    break;
                default:
                    // 只记录地址
                    String log4 = serviceTag;
                    fileUrls.get(key).add("https://cdn.upload.example/" + uploadFileInfo.getObject());
                    break;
            }
        }
        /**
         * 上传失败回调
         * @param uploadFileInfo 文件信息
         * @param code 错误码
         * @param message 错误信息
         */
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            String log = serviceTag + "上传失败回调->";
            try {
                // A parse failure is swallowed; a failed file adds no URL and triggers no submit.
                BaseApp.featureFlags.put(Integer.parseInt(uploadFileInfo.getVodInfo().getTags().get(4)),true);
            } catch (Exception e) {

            }
        }
        /**
         * 过期的时候，需要重新获取
         */
        @Override
        public void onUploadTokenExpired() {
            String log = serviceTag + "凭证过期回调->";
            String id = currentFile.getVodInfo().getTags().get(0);
            String path = id + "->" +currentFile.getFilePath();
            // Requests fresh credentials for the video id in tag 0; the paused upload continues in
            // refreshUploadAuth.
            fetchUploadAuth(currentFile.getVodInfo().getTags().get(0));
        }
    };
    public void fetchUploadAuth(String videoId) {
        // The request runs on the io scheduler and its result arrives on the main thread; on an
        // error only reportError runs and the client is not resumed.
        subscription = DirectorApi.getInstance().refreshUploadVideo(
                videoId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    refreshUploadAuth(videoId, response);
                }, this::reportError);
    }

    /**
     * Joins with commas and no trailing separator, e.g. ["a","b"] gives "a,b"; a null or empty
     * list gives an empty string.
     */
    private String joinUrls(ArrayList<String> urls) {
        String s = "";
        if (urls != null) {
            for (int i = 0; i<urls.size(); i++) {
                if (i == 0) {
                    s += urls.get(i);
                } else {
                    s += "," + urls.get(i);
                }
            }

        }
        return s;
    }

    /**
     * Tag order is 0 lastAId, 1 uploadAuth, 2 uploadAddress, 3 filePath, 4 reqeustType, 5 urlType,
     * 6 index, 7 requestJson; the callback reads tags by index, so changing this order changes its
     * behaviour. An empty title becomes "图片".
     */
    private VodInfo buildVodInfo(UploadParams param) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle( TextUtils.isEmpty(param.title) ? "图片" : param.title);
        vodInfo.setIsProcess(true);
        List<String> tags = new ArrayList<>();
        tags.add(param.lastAId);
        tags.add(param.uploadAuth);
        tags.add(param.uploadAddress);
        tags.add(param.filePath);
        tags.add(String.valueOf(param.reqeustType));
        tags.add(String.valueOf(param.urlType));
        tags.add(String.valueOf(param.index));
        tags.add(param.requestJson);
        vodInfo.setTags(tags);
        vodInfo.setIsShowWaterMark(false);
        return vodInfo;
    }

    private void refreshUploadAuth(String oldVideoId, CreateUploadFileResponse response) {
        // Any other code is ignored and the upload stays paused.
        if (response.code == 200) {
            String log = serviceTag + "凭证过期后，重新获取上传凭证成功";
            uploadClient.resumeWithAuth(response.data.UploadAuth);
        }
    }

    private void handleUploadResponse(Integer key,CustomResponse response) {
        // Sets pendingFlags entry 18 only when BaseApp.isFlagEnabled(18) returns true.
        if (BaseApp.isFlagEnabled(18)){
            BaseApp.pendingFlags.put(18,true);

        }
        // Subscribers tell a server result of code 200 apart from any other code by the event
        // number.
        if (response.code == 200) {
            EventBus.getDefault().post(new MessageEventUploadProgress(20106,null));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(20107,null));
        }
        // The key's list stays in the map, empty, so the next group under this key starts with no
        // URLs.
        fileUrls.get(key).clear();
    }

    public void reportError(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    private void handleUploadError(Integer key,Throwable e) {
        // Unlike the response path, a network error sets flag 18 in both maps whatever their
        // current state.
        BaseApp.pendingFlags.put(18,true);
        BaseApp.featureFlags.put(18,true);
        EventBus.getDefault().post(new MessageEventUploadProgress(20107,null));
        reportError(e);
        fileUrls.get(key).clear();
    }

    /**
     * Follows the same pattern as handleUploadResponse, but uses flag 17 and MessageEvent.
     */
    private void handleEditResponse(Integer key,CustomResponse response) {
        if (BaseApp.isFlagEnabled(17)){
            BaseApp.pendingFlags.put(17,true);
        }
        if (response.code == 200) {
            EventBus.getDefault().post(new MessageEvent(20087));
        } else {
            EventBus.getDefault().post(new MessageEvent(20092));
        }
        fileUrls.get(key).clear();
    }

    private void handleEditError(Integer key,Throwable e) {
        BaseApp.pendingFlags.put(17,true);
        BaseApp.featureFlags.put(17,true);
        EventBus.getDefault().post(new MessageEvent(20092));
        reportError(e);
        fileUrls.get(key).clear();
    }

    /**
     * synchronized on the service instance. If parsing throws, both 18 flags are set and a failure
     * event is posted; if Gson returns null, only the flags are set. Neither early return clears
     * fileUrls.
     */
    private synchronized void submitPatrolRecord(String requestJson,Integer key) {
        AddPatrolRecordRequest patrolRecordRequest;
        try {
            patrolRecordRequest = new Gson().fromJson(requestJson,AddPatrolRecordRequest.class);
        } catch (Exception e) {
            BaseApp.pendingFlags.put(18,true);
            BaseApp.featureFlags.put(18,true);
            EventBus.getDefault().post(new MessageEventUploadProgress(20107,null));
            return;
        }
        if (patrolRecordRequest == null) {
            BaseApp.pendingFlags.put(18,true);
            BaseApp.featureFlags.put(18,true);
            return;
        }
        String urlStr = joinUrls(fileUrls.get(key));
        // Only key 277 merges URLs, into Imgs: "x" plus "a,b" gives "x,a,b". Any other key submits
        // the parsed request unchanged.
        switch (key){
            case 277:
                if (!TextUtils.isEmpty(patrolRecordRequest.Imgs)) {
                    patrolRecordRequest.Imgs += "," + urlStr;
                } else {
                    patrolRecordRequest.Imgs = urlStr;
                }
                break;
        }
        subscription  = DirectorApi.getInstance().addPatrolRecord(
                patrolRecordRequest
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    handleUploadResponse(key,response);
                },e -> {
                    handleUploadError(key,e);
                });
    }

    private synchronized void submitSchoolProfile(String requestJson,Integer key) {
        EditSchoolProfileRequest schoolProfileRequest;
        try {
            schoolProfileRequest = new Gson().fromJson(requestJson,EditSchoolProfileRequest.class);
        } catch (Exception e) {
            BaseApp.pendingFlags.put(17,true);
            BaseApp.featureFlags.put(17,true);
            EventBus.getDefault().post(new MessageEvent(20092));
            return;
        }
        if (schoolProfileRequest == null) {
            BaseApp.pendingFlags.put(17,true);
            BaseApp.featureFlags.put(17,true);
            return;
        }
        String urlStr = joinUrls(fileUrls.get(key));
        // Keys 273 to 276 append to Environmen, Teach, Qualify and Honor in the same way; any
        // other key leaves the request as parsed.
        switch (key){
            case 273:
                if (!TextUtils.isEmpty(schoolProfileRequest.Environmen)) {
                    schoolProfileRequest.Environmen += "," + urlStr;
                } else {
                    schoolProfileRequest.Environmen = urlStr;
                }
                break;
            case 274:
                if (!TextUtils.isEmpty(schoolProfileRequest.Teach)) {
                    schoolProfileRequest.Teach += "," + urlStr;
                } else {
                    schoolProfileRequest.Teach = urlStr;
                }
                break;
            case 275:
                if (!TextUtils.isEmpty(schoolProfileRequest.Qualify)) {
                    schoolProfileRequest.Qualify += "," + urlStr;
                } else {
                    schoolProfileRequest.Qualify = urlStr;
                }
                break;
            case 276:
                if (!TextUtils.isEmpty(schoolProfileRequest.Honor)) {
                    schoolProfileRequest.Honor += "," + urlStr;
                } else {
                    schoolProfileRequest.Honor = urlStr;
                }
                break;
        }
        subscription = DirectorApi.getInstance().editSchoolProfile(
                schoolProfileRequest
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleEditResponse(key,response), e -> {
                    handleEditError(key,e);
                });
    }

    private synchronized void dispatchSubmit(String type,String extra,Integer key) {
        // Integer.valueOf throws on a non-numeric type. Types other than 17 and 18 send nothing,
        // and the key's URLs remain stored.
        switch (Integer.valueOf(type)) {
            case 17:
                submitSchoolProfile(extra,key);
                break;
            case 18:
                submitPatrolRecord(extra,key);
                break;
        }
    }

    @Override
    public void onCreate() {
        String log = "创建上传服务" + UploadToAliService.region;
        // The client is configured and then given the callback through init; the part size 1048576
        // is 1 MiB.
        uploadClient = new VODUploadClientImpl(this);
        uploadClient.setRegion(UploadToAliService.region);
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordProgress);
        uploadClient.init(uploadCallback);
        uploadClient.setPartSize(1048576L);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Clears both flag maps for the whole app, not only the entries this service set.
        BaseApp.pendingFlags.clear();
        BaseApp.featureFlags.clear();
        String log = serviceTag+"上传服务销毁";
        String log3 = "" + uploadClient.getStatus();
        // Stopping the client means files still in its queue are not uploaded.
        uploadClient.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent with extras that include a "data" entry queues one file and starts the client.
        // An intent with no extras resumes the client. A null intent does nothing.
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                UploadParams param = (UploadParams) bundle.getSerializable("data");
                if (param != null) {
                    uploadClient.addFile(param.filePath, buildVodInfo(param));
                    uploadClient.start();
                }
            } else {
                uploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }
}
