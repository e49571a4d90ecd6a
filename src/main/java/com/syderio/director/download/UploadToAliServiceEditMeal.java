/*
 * Runs a started Android service that uploads a batch of media files for one meal through the
 * Alibaba VOD upload client, then sends the collected file URLs to the meal-editing API.
 * onStartCommand queues one file per media item and carries the meal's date, meal type, food names
 * and position in each file's VodInfo. The last file is marked END. The callback hands each file
 * its pre-issued auth when it starts, gathers URLs as files succeed, and calls submitUploadedUrls
 * once END succeeds. Callbacks and result handlers share uploadedUrls and currentFileInfo, and
 * every outcome is posted as a MessageEventEditMealResult.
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
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventEditMealResult;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.util.FileUtils2;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class UploadToAliServiceEditMeal extends Service {

    public static String region = "cn-shanghai";
    public static String logTag = "UploadToAliServiceAddSurveyTask";
    //上传客户端
    public VODUploadClient uploadClient;
    //本次批量上传文件列表
    public ArrayList<UploadDataBean> uploadDataList;
    //编辑食谱前上传的图片地址
    private String originUrl;
    //当前上传的文件
    private UploadFileInfo currentFileInfo;
    // 图片、视频上传成功后返回的 url 列表
    private StringBuilder uploadedUrls;

    /**
     * Packs the meal data into VodInfo so it travels with each queued file: title holds the date,
     * description the meal type id, user data the food names, category id the position, and file
     * name the START or END marker. Tags are read by index: 0 is the id used to refresh auth, 1
     * the auth, 2 the address and 3 a constant, and onUploadProgress adds index 4.
     */
    private VodInfo buildVodInfo(String date, String mealTypeId, String foodNames, int pos, String fileName, String AId, String UploadAddress, String UploadAuth) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(date);
        vodInfo.setDesc(mealTypeId);
        vodInfo.setUserData(foodNames);
        vodInfo.setCateId(pos);
        vodInfo.setFileName(fileName);
        List<String> tags = new ArrayList<>();
        tags.add(AId);//固定 Tag
        tags.add(UploadAuth);//固定 Tag
        tags.add(UploadAddress);//固定 Tag
        tags.add("1");//固定 Tag
        vodInfo.setTags(tags);
        return vodInfo;
    }

    VODUploadCallback uploadCallback = new VODUploadCallback() {

        // 刷新上传凭证回调
        @Override
        public void onUploadTokenExpired() {
            String logStr = logTag + "\u51ed\u8bc1\u8fc7\u671f\u56de\u8c03->";
            String vid = currentFileInfo.getVodInfo().getTags().get(0) + "->" + currentFileInfo.getFilePath();

            // The id comes from tag 0 of the file that last started, because this callback
            // receives no file; currentFileInfo is only set in onUploadStarted.
            refreshUploadAuth(currentFileInfo.getVodInfo().getTags().get(0));
        }

        // 上传进度回调
        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            String logStr = logTag + "\u4e0a\u4f20\u8fdb\u5ea6\u56de\u8c03->";
            String vid = uploadedSize + "/" + totalSize;
            // Keeps the latest uploaded byte count in tag 4: the first progress call grows the
            // four built tags to five, and later calls overwrite that slot, so the list never
            // passes five entries.
            if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() < 5) {
                info.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() >= 5) {
                info.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            info.getVodInfo().setFileSize(String.valueOf(totalSize));
        }

        // 上传文件开始回调，获取上传凭证
        @Override
        public void onUploadStarted(UploadFileInfo info) {
            String logStr = logTag + "\u5f00\u59cb\u4e0a\u4f20\u56de\u8c03\uff0c\u83b7\u53d6\u4e0a\u4f20\u51ed\u8bc1";
            String filePath = info.getFilePath() + "";

            // Remembered for the expired-token callback and for the refresh failure path, neither
            // of which is handed a file.
            currentFileInfo = info;
            // Tag 1 is passed as auth and tag 2 as address, matching the order in which
            // buildVodInfo added them.
            uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
        }

        // 点播上传失败回调
        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            String logStr = logTag + "\u4e0a\u4f20\u5931\u8d25\u56de\u8c03->";
            // Any file failure posts 30008 with pos 0 and empty food names, and it does not submit
            // the URLs: the rest of the batch is dropped, so its END file never submits a list
            // without this file.
            uploadClient.stop();
            uploadClient.clearFiles();
            uploadedUrls = new StringBuilder();
            EventBus.getDefault().post(new MessageEventEditMealResult(30008, 0, ""));

        }

        // 点播上传成功回调
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            String logStr = logTag + "\u4e0a\u4f20\u5b8c\u6210\u56de\u8c03->";
            String vid = info.getFilePath();
            String fileName = info.getVodInfo().getFileName();
            // Only the marker decides. START appends its URL plus a trailing comma, and END
            // appends its URL without one and submits. With files A, B, C the text goes base/A,
            // then base/A,base/B, then base/A,base/B,base/C.
            switch (fileName) {
                case "START":
                    uploadedUrls.append("https://cv2.upload-cdn.example/").append(info.getObject()).append(",");
                    break;
                case "END":
                    uploadedUrls.append("https://cv2.upload-cdn.example/").append(info.getObject());
                    // URLs from before the edit go first, so with originUrl x the list sent
                    // becomes x,base/A,base/B,base/C; a null or empty originUrl adds nothing.
                    if (!StringUtils.isEmpty(originUrl)) {
                        uploadedUrls.insert(0, originUrl + ",");
                    }
                    submitUploadedUrls(info);
                    break;
            }
        }

        // 重试之前回调
        @Override
        public void onUploadRetry(String code, String message) {
        }

        // 重试成功回调
        @Override
        public void onUploadRetryResume() {
        }

    };


    /**
     * 提交上传完成的文件 url 给编辑餐食接口
     */
    public void submitUploadedUrls(UploadFileInfo info) {
        // The meal data is read back from the VodInfo fields where buildVodInfo stored it, so the
        // request carries this file's batch values.
        String date = info.getVodInfo().getTitle();
        String mealTypeId = info.getVodInfo().getDesc();
        String foodNames = info.getVodInfo().getUserData();
        // 对保存结果进行处理
        DirectorApi.getInstance().editMeals(date, mealTypeId, foodNames, uploadedUrls.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CustomResponse response) -> handleSaveResult(info, foodNames, response), this::handleError);
    }

    /**
     * 对保存结果进行处理
     */
    private void handleSaveResult(UploadFileInfo info, String foodNames, CustomResponse response) {
        int code = response.code;

        // Cleared before posting, so the next batch starts from an empty list whatever the
        // outcome.
        uploadedUrls = new StringBuilder();
        // Success needs both a 200 code and a true data flag. Anything else posts 30008, still
        // carrying this batch's position and food names.
        if (code == 200 && response.data) {
            EventBus.getDefault().post(new MessageEventEditMealResult(30007, info.getVodInfo().getCateId(), foodNames));
        } else {
            EventBus.getDefault().post(new MessageEventEditMealResult(30008, info.getVodInfo().getCateId(), foodNames));
        }
    }

    /**
     * 上传凭证过期后，重新获取上传凭证
     */
    public void refreshUploadAuth(String videoId) {
        DirectorApi.getInstance().refreshUploadVideo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleRefreshAuthResponse(videoId, response), this::handleError);
    }

    /**
     * 上传凭证过期后，重新获取上传凭证，处理结果
     */
    private void handleRefreshAuthResponse(String videId, CreateUploadFileResponse response) {
        // On any other code the client is not resumed and the batch fails as a failed file does:
        // its paused files are dropped, so the next batch's start does not upload them too.
        if (response.code == 200) {
            String logStr = logTag + "\u51ed\u8bc1\u8fc7\u671f\u540e\uff0c\u91cd\u65b0\u83b7\u53d6\u4e0a\u4f20\u51ed\u8bc1\u6210\u529f";
            uploadClient.resumeWithAuth(response.data.UploadAuth);
        } else {
            // Routes through the failure callback with the response code and message, so state is
            // reset exactly as for a failed file.
            uploadCallback.onUploadFailed(currentFileInfo, String.valueOf(response.code), response.msg);
        }
    }

    /**
     * 处理请求异常 重置数据
     */
    public void handleError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);

        uploadedUrls = new StringBuilder();

        // Position 0 and empty food names are posted because only the throwable is at hand; this
        // also serves errors from the auth refresh request.
        EventBus.getDefault().post(new MessageEventEditMealResult(30008, 0, ""));
    }

    @Override
    public void onCreate() {
        String logStr = logTag + "\u521b\u5efa\u4e0a\u4f20\u670d\u52a1";

        uploadClient = new VODUploadClientImpl(this);
        uploadClient.setRegion(region);//配置上传点
        uploadClient.setTranscodeMode(false);// 设置不转码
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");// 设置模版组id
        // Whether upload progress is recorded for resuming follows the static recordProgress flag
        // of UploadToAliServiceAddNotice.
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordProgress);// 设置是否支持断点续传
        uploadClient.init(uploadCallback);
        // 1048576 bytes, so each part is 1 MiB.
        uploadClient.setPartSize(1048576L * 1L);//分片大小 1MB

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        String logStr = logTag + "\u4e0a\u4f20\u670d\u52a1\u9500\u6bc1";
        String status = uploadClient.getStatus() + "";

        uploadClient.stop();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing, an intent without extras resumes a paused client, and an
        // intent with extras starts a new batch.
        if (intent != null) {
            //获取到intent 进行业务处理
            //查看是否有bundle 数据
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                String date = bundle.getString("date");
                String mealTypeId = bundle.getString("mealTypeId");
                String foodNames = bundle.getString("foodNames");
                int pos = bundle.getInt("pos");
                // 本次需上传的文件列表
                List<LocalMedia> selectList = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
                // 本次批量上传文件的请求数据列表
                uploadDataList = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
                //读取已上传的图片地址(编辑食谱)
                originUrl = bundle.getString("originUrl");

                if (selectList != null && selectList.size() > 0) {
                    // A batch starts only with at least one media item and exactly one credential
                    // entry per item. Otherwise the intent is ignored, though the fields read
                    // above are still stored.
                    if (uploadDataList != null && uploadDataList.size() == selectList.size()) {
                        // Reset before queueing, so URLs left from an earlier unfinished batch are
                        // not sent with this one.
                        uploadedUrls = new StringBuilder();

                        for (int i = 0; i < selectList.size(); i++) {
                            // Only the last item is marked END, and that marker triggers
                            // submission; a single item is both first and last, so it is END and
                            // submits alone.
                            if (i == selectList.size() - 1) {
                                uploadClient.addFile(FileUtils2.getMediaPath(selectList.get(i)), buildVodInfo(date, mealTypeId, foodNames, pos, "END", uploadDataList.get(i).AId, uploadDataList.get(i).UploadAddress, uploadDataList.get(i).UploadAuth));
                            } else {
                                uploadClient.addFile(FileUtils2.getMediaPath(selectList.get(i)), buildVodInfo(date, mealTypeId, foodNames, pos, "START", uploadDataList.get(i).AId, uploadDataList.get(i).UploadAddress, uploadDataList.get(i).UploadAuth));
                            }
                        }

                        String logStr = logTag + "\u542f\u52a8\u4e0a\u4f20";
                        String status = uploadClient.getStatus() + "";

                        uploadClient.start();
                    }
                }
            } else {
                uploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
