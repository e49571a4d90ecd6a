/*
 * Runs a started Android service that takes one recipe as JSON, uploads only its media items not
 * already on the server through the Alibaba VOD client, and sends the merged URL list to the
 * meal-point edit API. onStartCommand parses the recipe into cookBook, collects existing URLs into
 * originUrls and the other items into uploadFiles. Each remaining file is then paired by index
 * with a pre-issued upload credential and queued, with the last one marked END. Callbacks supply
 * auth on start and collect URLs on success. On END the recipe is rebuilt from the JSON carried in
 * the file's description and submitted. Results are posted as MessageEventEditMealResult events
 * carrying the recipe and its position.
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
import com.syderio.director.model.bean.CookBookBean;
import com.syderio.director.model.bean.MessageEventEditMealResult;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.request.EditMealPiontDLRequest;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CustomResponse;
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

public class UploadToAliServiceEditMealDL extends Service {

    public static String region = "cn-shanghai";
    public static String logTag = "UploadToAliServiceEditMealDL";
    //上传客户端
    public VODUploadClient uploadClient;
    //本次批量上传文件列表
    public ArrayList<UploadDataBean> uploadDataList;
    //当前上传的文件
    private UploadFileInfo currentFileInfo;
    //食谱数据
    private CookBookBean cookBook;
    // 图片、视频上传成功后返回的 url 列表
    private StringBuilder uploadedUrls;
    // 已有图片、视频url
    private StringBuilder originUrls;


    /**
     * All meal data rides as the whole recipe JSON in the description. The tags are: 0 the id for
     * auth refresh, 1 the auth, 2 the address, 3 a constant, and 4, appended later, the uploaded
     * byte count.
     */
    private VodInfo buildVodInfo(String jsonData, String fileName, String AId, String UploadAddress, String UploadAuth) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setDesc(jsonData);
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

            // The id comes from tag 0 of currentFileInfo, set in onUploadStarted, because this
            // callback receives no file.
            refreshUploadAuth(currentFileInfo.getVodInfo().getTags().get(0));
        }

        // 上传进度回调
        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            String logStr = logTag + "\u4e0a\u4f20\u8fdb\u5ea6\u56de\u8c03->";
            String vid = uploadedSize + "/" + totalSize;
            // The first progress call appends tag 4 and later calls overwrite it, so the list
            // stays at five entries.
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

            currentFileInfo = info;
            // Tag 1 is passed as auth and tag 2 as address, the order in which buildVodInfo stored
            // them.
            uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
        }

        // 点播上传失败回调
        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            String logStr = logTag + "\u4e0a\u4f20\u5931\u8d25\u56de\u8c03->";
            // Fails with the recipe and position parsed in the latest onStartCommand, not data
            // from the failed file.
            EventBus.getDefault().post(new MessageEventEditMealResult(20204, cookBook, cookBook.pos));
        }

        // 点播上传成功回调
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            String logStr = logTag + "\u4e0a\u4f20\u5b8c\u6210\u56de\u8c03->";
            String vid = info.getFilePath();
            String fileName = info.getVodInfo().getFileName();
            // START appends its URL and a comma. END appends the last URL, prepends originUrls and
            // submits. With existing a,b and new files X and Y the text goes base/X, then
            // base/X,base/Y, then a,b,base/X,base/Y.
            switch (fileName) {
                case "START":
                    uploadedUrls.append("https://cv2.upload-cdn.example/").append(info.getObject()).append(",");
                    break;
                case "END":
                    uploadedUrls.append("https://cv2.upload-cdn.example/").append(info.getObject());
                    // originUrls is empty when every item needed upload, and null when the recipe
                    // had no media list; either way nothing is prepended.
                    if (!StringUtils.isEmpty(originUrls)) {
                        uploadedUrls.insert(0, originUrls.toString() + ",");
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
    public synchronized void submitUploadedUrls(UploadFileInfo info) {
        // The recipe JSON stored with the file is read back; if it is empty or AppUtils2.isJson
        // rejects it, nothing is sent and no result event is posted.
        String jsonData = info.getVodInfo().getDesc();

        if (!StringUtils.isEmpty(jsonData) && AppUtils2.isJson(jsonData)) {
            CookBookBean cookBookBean = new Gson().fromJson(jsonData, CookBookBean.class);

            // The merged list becomes the recipe's FilePath, is sent in the request, and the same
            // bean is passed on for the result event.
            cookBookBean.FilePath = uploadedUrls.toString();

            EditMealPiontDLRequest request = new EditMealPiontDLRequest(
                    cookBookBean.checkedDate, cookBookBean.MealTypeId, cookBookBean.Foods, cookBookBean.FilePath
            );
            DirectorApi.getInstance().editMealPiontDL(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((CustomResponse response) -> handleSaveResult(cookBookBean, response), this::handleError);
        }
    }

    /**
     * 对保存结果进行处理
     */
    private void handleSaveResult(CookBookBean cookBookBean, CustomResponse response) {
        int code = response.code;
        // Cleared before posting so the next batch starts empty. Here a 200 code alone means
        // success and posts 20203; any other code posts 20204.
        uploadedUrls = new StringBuilder();
        if (code == 200) {
            EventBus.getDefault().post(new MessageEventEditMealResult(20203, cookBookBean, cookBookBean.pos));
        } else {
            EventBus.getDefault().post(new MessageEventEditMealResult(20204, cookBookBean, cookBookBean.pos));
        }
    }

    /**
     * 上传凭证过期后，重新获取上传凭证
     */
    public void refreshUploadAuth(String videoId) {
        // The refreshed auth is handled on the main thread; request errors go to handleError.
        DirectorApi.getInstance().refreshUploadVideo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleRefreshAuthResponse(videoId, response), this::handleError);
    }

    /**
     * 上传凭证过期后，重新获取上传凭证，处理结果
     */
    private void handleRefreshAuthResponse(String videId, CreateUploadFileResponse response) {
        // On other codes the upload is stopped and a failure is reported.
        if (response.code == 200) {
            String logStr = logTag + "\u51ed\u8bc1\u8fc7\u671f\u540e\uff0c\u91cd\u65b0\u83b7\u53d6\u4e0a\u4f20\u51ed\u8bc1\u6210\u529f";
            uploadClient.resumeWithAuth(response.data.UploadAuth);
        } else {
            uploadClient.stop();
            // Clearing the queue drops this batch's remaining files so a later start does not
            // upload them, and clearing the URLs keeps them out of the next submission.
            uploadClient.clearFiles();
            uploadedUrls = new StringBuilder();
            EventBus.getDefault().post(new MessageEventEditMealResult(20204, cookBook, cookBook.pos));
        }
    }

    /**
     * 处理请求异常 重置数据
     */
    public void handleError(Throwable throwable) {
        // Errors from the save or refresh request are reported to Bugly. The URL list is then
        // cleared, and a failure is posted with the recipe from the latest start command.
        CrashReport.postCatchedException(throwable);
        uploadedUrls = new StringBuilder();
        EventBus.getDefault().post(new MessageEventEditMealResult(20204, cookBook, cookBook.pos));
    }

    @Override
    public void onCreate() {
        String logStr = logTag + "\u521b\u5efa\u4e0a\u4f20\u670d\u52a1";

        // One client per service instance; init binds uploadCallback, through which every upload
        // event arrives. Resume recording follows UploadToAliServiceAddNotice.recordProgress, and
        // parts are 1048576 bytes, so 1 MiB.
        uploadClient = new VODUploadClientImpl(this);
        uploadClient.setRegion(region);//配置上传点
        uploadClient.setTranscodeMode(false);// 设置不转码
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");// 设置模版组id
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordProgress);// 设置是否支持断点续传
        uploadClient.init(uploadCallback);
        uploadClient.setPartSize(1048576L * 1L);//分片大小 1MB

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        String logStr = logTag + "\u4e0a\u4f20\u670d\u52a1\u9500\u6bc1";
        String status = uploadClient.getStatus() + "";
        // Stopping and clearing together leave no queued files in the client after destruction.
        uploadClient.stop();
        uploadClient.clearFiles();

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            //获取到intent 进行业务处理
            //查看是否有bundle 数据
            Bundle bundle = intent.getExtras();
            // A bundle starts a new batch, an intent without extras resumes a paused client, and a
            // null intent does nothing.
            if (bundle != null) {
                String jsonData = bundle.getString("jsonData");
                // 食谱数据
                cookBook = new Gson().fromJson(jsonData, CookBookBean.class);
                // 本次批量上传文件的请求数据列表
                uploadDataList = (ArrayList<UploadDataBean>) bundle.getSerializable("data");

                if (cookBook != null) {
                    ArrayList<LocalMedia> localMediaArrayList = cookBook.localMediaArrayList;
                    ArrayList<LocalMedia> uploadFiles = new ArrayList<>();

                    if (localMediaArrayList != null) {
                        // Reset on each start so existing URLs from an earlier recipe do not carry
                        // over.
                        originUrls = new StringBuilder();//重置已有文件链接
                        for (LocalMedia mItem : localMediaArrayList) {
                            // 已在服务器上的文件直接记录地址，其余文件需要上传
                            if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(mItem)) &&
                                    (UploadRequestBuilder.getUploadPath(mItem).contains("upload-cdn.example") || UploadRequestBuilder.getUploadPath(mItem).contains("192.168.1") || mItem.getPath().contains("upload-cdn"))
                            ) {
                                // Builds a comma-separated list with no leading comma: after items
                                // a and b it reads a,b.
                                if (StringUtils.isEmpty(originUrls.toString())) {
                                    originUrls.append(UploadRequestBuilder.getUploadPath(mItem));
                                } else {
                                    originUrls.append(",").append(UploadRequestBuilder.getUploadPath(mItem));
                                }
                            } else {
                                // 本次需上传的文件列表
                                uploadFiles.add(mItem);
                            }
                        }
                    }

                    // With no credentials, nothing is queued and nothing is submitted, even if
                    // some items needed upload.
                    if (uploadDataList != null && uploadDataList.size() > 0) {
                        // 重置上传地址
                        uploadedUrls = new StringBuilder();
                        // The loop is bounded by the credential list and reads uploadFiles with
                        // the same index, so the i-th credential goes with the i-th item needing
                        // upload. Only the last gets END.
                        for (int i = 0; i < uploadDataList.size(); i++) {
                            if (i == uploadDataList.size() - 1) {
                                uploadClient.addFile(FileUtils2.getMediaPath(uploadFiles.get(i)), buildVodInfo(jsonData, "END", uploadDataList.get(i).AId, uploadDataList.get(i).UploadAddress, uploadDataList.get(i).UploadAuth));
                            } else {
                                uploadClient.addFile(FileUtils2.getMediaPath(uploadFiles.get(i)), buildVodInfo(jsonData, "START", uploadDataList.get(i).AId, uploadDataList.get(i).UploadAddress, uploadDataList.get(i).UploadAuth));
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
