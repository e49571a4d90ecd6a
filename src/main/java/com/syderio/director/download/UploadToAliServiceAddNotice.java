/*
 * Uploads a batch of files through the VOD upload client and then publishes one notice built from
 * them. Each start intent adds one message item to messageItems and, when it carries a file path,
 * adds one file whose VodInfo tag list holds its upload credentials and notice fields. The upload
 * starts when the intent whose curPos equals dataSize - 1 arrives. The client's callbacks feed
 * results back: a cover upload sets coverUrl, an image upload fills the matching item's Img, and
 * the completion whose file name is END or END_START calls publishNotice. The publish response, a
 * failed upload or a network error clears messageItems and coverUrl and posts a
 * MessageEventUploadProgress.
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
public class UploadToAliServiceAddNotice extends Service {

    /**
     * Read only in onCreate, so changing it later does not affect a client that already exists.
     */
    public static String region = "cn-shanghai";
    /**
     * Both upload services read this flag in onCreate to decide whether their client records
     * upload progress for resuming.
     */
    public static boolean recordProgress = true;
    /**
     * 标签
     */
    public static String logTag = UploadToAliServiceAddNotice.class.getSimpleName();
    /**
     * Holds only the latest request from refreshUploadAuth or publishNotice; each call overwrites
     * it, and onDestroy unsubscribes just this one.
     */
    private Subscription subscription;
    /**
     * Set as each file starts; onUploadTokenExpired reads the aId from its tag 0, and a failed
     * refresh reports this file as the failed one.
     */
    private UploadFileInfo currentFile;
    /**
     * 封面图地址
     */
    private String coverUrl;
    /**
     * 文件总数
     */
    private int dataSize;
    /**
     * 当前文件的位置
     */
    private int curPos;
    /**
     * 阿里上传模块
     */
    public  VODUploadClient uploadClient;
    /**
     * 上传的消息项
     */
    private ArrayList<MessageItemBean> messageItems = new ArrayList<>();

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
            String logMsg = logTag+"上传失败回调->";
            // The rest of the batch is dropped with its items and cover, so the next batch does not
            // publish them.
            uploadClient.stop();
            uploadClient.clearFiles();
            messageItems = new ArrayList<>();
            coverUrl = null;
            // Posts event code 21053, the same code a failed publish posts, with the failed file's
            // info.
            EventBus.getDefault().post(new MessageEventUploadProgress(21053,  uploadFileInfo));
        }

        /**
         * 上传进度回调
         * @param uploadFileInfo            上传文件信息，同onUploadStarted中的uploadFileInfo
         * @param uploadedSize              已上传文件的大小(byte)
         * @param totalSize                 文件总大小(byte)
         */
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            String logMsg = logTag+"上传进度回调->";
            // createVodInfo always builds twelve tags, so here index 4, which starts as "1", is
            // overwritten with the bytes sent so far; the append branch runs only for a shorter
            // tag list.
            if (uploadFileInfo.getVodInfo().getTags()!=null&&uploadFileInfo.getVodInfo().getTags().size()<5){
                uploadFileInfo.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            }else if (uploadFileInfo.getVodInfo().getTags()!=null&&uploadFileInfo.getVodInfo().getTags().size()>=5){
                uploadFileInfo.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            // The total is stored as text on the file's VodInfo, so the file info posted with
            // event 20051 carries both the uploaded count in tag 4 and the total.
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
            EventBus.getDefault().post(new MessageEventUploadProgress(20051,uploadFileInfo, uploadedSize, totalSize));
        }

        /**
         * 上传开始回调
         * @param uploadFileInfo            上传文件信息，UploadFileInfo
         */
        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            String logMsg = logTag+"开始上传回调，获取上传凭证";

            // Kept because the token-expiry callback gets no file argument and needs the aId of
            // the file in progress.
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
            String logMsg = logTag+"上传完成回调->";
            List<String> vodTags = uploadFileInfo.getVodInfo().getTags();
            /**
             * Tags 0 AId
             * 1 UploadAuth
             * 2 UploadAddress
             * 3 ConType
             * 4 上传进度
             * 5 ConfirmType
             * 6 文本消息
             * 7 MusicPath
             * 8 选择的截图
             * 9 URL
             * 10 消息的id
             * 11 标签的id
             */
            if (uploadFileInfo.getVodInfo().getUserData().equals("1")){//封面图的发布
                // A cover upload only records its object URL; it publishes here only when the
                // cover itself is marked END or END_START, otherwise the item completion with that
                // mark publishes and reads coverUrl at that moment.
                coverUrl = "https://media.example/"+uploadFileInfo.getObject();
                if ("END_START".equals(uploadFileInfo.getVodInfo().getFileName())||"END".equals(uploadFileInfo.getVodInfo().getFileName())){//结束时才发布
                    // Tag 11 holds the classId extra and is passed as the publish call's AppKey.
                    publishNotice(uploadFileInfo,messageItems,vodTags.get(11));
                }
            }else if (uploadFileInfo.getVodInfo().getUserData().equals("2")){//其他图片的返回值
                // Items are matched by tag 10, the id sent with the file; every item with that id
                // gets the URL, and a file sent without an id has null in tag 10 and matches no
                // item.
                switch (uploadFileInfo.getVodInfo().getFileName()){
                    case "START":
                        logMsg = logTag+"上传完成回调->START";
                        for (MessageItemBean bean : messageItems) {
                            if (bean.id.equals(vodTags.get(10))) {
                                bean.Img = "https://media.example/" + uploadFileInfo.getObject();
                            }
                        }
                        break;
                    case "MID":
                        logMsg = logTag+"上传完成回调->MID";
                        for (MessageItemBean bean : messageItems) {
                            if (bean.id.equals(vodTags.get(10))) {
                                bean.Img = "https://media.example/" + uploadFileInfo.getObject();
                            }
                        }
                        break;
                    // END_START and END run the same steps: fill the matching item, then publish
                    // the whole batch.
                    case "END_START":
                        logMsg = logTag+"上传完成回调->END";
                        //最后一张图片，做publish发布处理
                        for (MessageItemBean bean : messageItems) {
                            if (bean.id.equals(vodTags.get(10))) {
                                bean.Img = "https://media.example/" + uploadFileInfo.getObject();
                            }
                        }
                        publishNotice(uploadFileInfo,messageItems,vodTags.get(11));
                        break;
                    case "END":
                        logMsg = logTag+"上传完成回调->END";
                        //最后一张图片，做publish发布处理
                        for (MessageItemBean bean : messageItems) {
                            if (bean.id.equals(vodTags.get(10))) {
                                bean.Img = "https://media.example/" + uploadFileInfo.getObject();
                            }
                        }
                        publishNotice(uploadFileInfo,messageItems,vodTags.get(11));
                        break;
                    // A completion with any other file name fills no item and does not publish.
                    default:
                        break;
                }
            }
        }

        /**
         * 文件上传过程中出现凭证过期的回调，这时需要重新获取上传凭证，然后恢复上传
         */
        @Override
        public void onUploadTokenExpired() {
            String logMsg = logTag+"凭证过期回调->";
            // The aId of the file in progress goes to the server; onRefreshAuthResponse then
            // resumes the client or fails the batch.
            refreshUploadAuth(currentFile.getVodInfo().getTags().get(0));
        }

        /**
         * 文件上传重试通知
         */
        @Override
        public void onUploadRetry(String code, String message) {
        }

        /**
         * 文件上传重试成功
         */
        @Override
        public void onUploadRetryResume() {
        }
    };
    /**
     * 创建媒体文件信息
     * @param title             标题
     * @param description       描述
     * @param conType           内容类型
     * @param userData          回调时返回值标识符的内容
     * @param fileName          回调时返回值标识符
     * @param uploadAuth        阿里上传权限相关
     * @param uploadAddress     阿里上传权限相关
     * @param aId               阿里返回的ID
     * @return                  VodInfo
     */
    private VodInfo createVodInfo(String title, String description, int conType, String userData, String fileName, String uploadAuth, String uploadAddress, String aId, int CateId,int ConfirmType,String messageText,String MusicPath,String CoverUrl,String selectedPicture,String id,String Taglist) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setUserData(userData);
        vodInfo.setDesc(description);
        vodInfo.setIsProcess(true);
        // TargetType from the intent travels as the category id, and publishNotice reads it back
        // as a notice field.
        vodInfo.setCateId(CateId);
        vodInfo.setFileName(fileName);

        // The callbacks and publishNotice read these tags by index, so a new tag must go after
        // index 11 or every index they use shifts.
        List<String> tags = new ArrayList<>();
        tags.add(aId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        tags.add(String.valueOf(conType));
        // Index 4 starts as "1" and onUploadProgress replaces it with the uploaded byte count.
        tags.add("1");
        tags.add(String.valueOf(ConfirmType));
        tags.add(messageText);
        tags.add(MusicPath);
        tags.add(selectedPicture);
        // The CoverUrl parameter, filled from the URL extra, goes to index 9 and selectedPicture
        // to index 8, the reverse of the parameter order.
        tags.add(CoverUrl);
        tags.add(id);
        tags.add(Taglist);

        vodInfo.setTags(tags);
        vodInfo.setIsShowWaterMark(false);
        return vodInfo;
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
     * 刷新上传凭证服务器响应
     *
     * @param aId      暂时无用可删除
     * @param response 响应内容
     */
    private void onRefreshAuthResponse(String aId, CreateUploadFileResponse response) {
        // Upload resumes only on code 200. For any other code no resume is issued and the batch
        // fails as a failed file does: its paused files are dropped and 21053 is posted.
        if (response.code == 200) {
            String logMsg = logTag+"凭证过期后，重新获取上传凭证成功";
            uploadClient.resumeWithAuth(response.data.UploadAuth);
        } else {
            uploadCallback.onUploadFailed(currentFile, String.valueOf(response.code), response.msg);
        }
    }

    /**
     * 创建发布通知API
     */
    public synchronized void publishNotice(UploadFileInfo uploadFileInfo,ArrayList<MessageItemBean> content,String AppKey) {
            // Notice fields come from the tags of the file whose completion triggered the publish;
            // tags 3 and 5 always parse because createVodInfo wrote them with String.valueOf.
            List<String> vodTags = uploadFileInfo.getVodInfo().getTags();
            // The items sent are the messageItems field, and the cover falls back to tag 8, the
            // selected screenshot, when no cover upload has set coverUrl; the content argument
            // only reaches onPublishResponse.
            subscription = DirectorApi.getInstance().addNoticeNew(
                            Integer.parseInt(vodTags.get(3)),
                            vodTags.get(9),
                            uploadFileInfo.getVodInfo().getCateId(),
                            Integer.parseInt(vodTags.get(5)),
                            AppKey,
                            StringUtils.isEmpty(coverUrl)?vodTags.get(8):coverUrl, //封面图的地址
                            "",
                            uploadFileInfo.getVodInfo().getTitle(),
                            messageItems,    //消息集合
                            vodTags.get(7))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onPublishResponse(content,uploadFileInfo,response), this::onError);

    }
    /**
     * 阿里云发布通知服务器响应
     *
     * @param response 响应
     */
    private void onPublishResponse(ArrayList content, UploadFileInfo uploadFileInfo,CustomResponse2 response) {
        int code = response.code;
        // Both outcomes clear the batch state first, so the next batch starts with no items and no
        // cover whatever the server answered.
        messageItems = new ArrayList<>();
        coverUrl = null;
        if (code == 200) {
            String logMsg = logTag+"上传完成->发布通知完成->";
            // Code 200 posts 21052; any other code posts 21053 with the same file info.
            EventBus.getDefault().post(new MessageEventUploadProgress(21052,uploadFileInfo));
        }else{
            String logMsg = logTag+"上传完成->发布通知失败->";
            EventBus.getDefault().post(new MessageEventUploadProgress(21053,uploadFileInfo));
        }
    }


    /**
     * 网络问题处理方法
     *
     * @param throwable 网络异常信息
     */
    public void onError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        // Items and cover are dropped so the next batch starts empty. The event carries null file
        // info, so subscribers must accept null.
        messageItems = new ArrayList<>();
        coverUrl = null;
        EventBus.getDefault().post(new MessageEventUploadProgress(21053,null));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so callers drive this service only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        String logMsg = logTag+"创建上传服务";
        // One client per service instance; the callback passed to init below receives every upload
        // event for all batches.
        uploadClient = new VODUploadClientImpl(this);
        //上传区域
        uploadClient.setRegion(region);
        //不开启转码
        uploadClient.setTranscodeMode(false);
        //阿里模板id设置
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        //是否记录上传进度（断点续传）
        uploadClient.setRecordUploadProgressEnabled(recordProgress);
        //初始化上传模块，需要一个全局监听listener
        uploadClient.init(uploadCallback);
        //设置上传分片大小
        uploadClient.setPartSize(1024*1024);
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

        String logMsg = logTag+"上传服务销毁";
        // Stops any upload still running when the service goes away; only the latest request
        // subscription was cancelled above.
        uploadClient.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each intent describes one message item; a missing int extra reads as 0 and a
                // missing string as null.
                String filePath = bundle.getString("filePath");//上传文件的路径
                String title = bundle.getString("Title");//标题
                String userData = bundle.getString("fileType");//返回阿里回调时用的标签
                String fileName = bundle.getString("CREATE_TAG");//返回阿里回调时用的标识符
                String uploadAuth = bundle.getString("uploadAuth");//权限信息
                String uploadAddress = bundle.getString("uploadAddress");//权限信息
                String AId = bundle.getString("AId");//视频的的id信息
                String MusicPath = bundle.getString("MusicPath");
                String Text = bundle.getString("Text");//文本消息
                String URL = bundle.getString("URL");
                String selectedPicture = bundle.getString("selectedPicture");//选择的截图
                String id = bundle.getString("id");//消息的id
                String Taglist = bundle.getString("classId");//标签的id
                boolean local_file = bundle.getBoolean("local_file");
                int conType = bundle.getInt("conType");//上传的资源类型
                int TargetType = bundle.getInt("TargetType");//资源的提交目标
                int ConfirmType = bundle.getInt("ConfirmType");//审核类型
                // Every intent overwrites dataSize and curPos, so only the latest intent's values
                // decide whether the upload starts.
                dataSize = bundle.getInt("dataSize");//文件总数
                curPos = bundle.getInt("curPos");//当前文件的位置
                // An item without a file is still added, so text-only items reach the published
                // list, but no upload callback ever touches them.
                if (StringUtils.isEmpty(filePath)) {
                    MessageItemBean item = new MessageItemBean();
                    item.localPath = "";
                    item.Text = Text;
                    item.id = id==null?"":id;
                    messageItems.add(item);
                }else {
                    MessageItemBean item = new MessageItemBean();
                    // For conType 2 the file is still uploaded, but its item keeps an empty local
                    // path.
                    if(conType!=2)
                        item.localPath = filePath;
                    else item.localPath = "";
                    item.Text = Text;
                    item.id = id==null?"":id;
                    messageItems.add(item);
                    // Text is passed both as the description and as tag 6, and TargetType as the
                    // category id.
                    uploadClient.addFile(filePath, createVodInfo(title, Text, conType, userData, fileName, uploadAuth, uploadAddress, AId, TargetType,ConfirmType,Text,MusicPath,URL,selectedPicture,id,Taglist));
                }
                String logMsg = logTag+"开始服务-->添加文件";
                // Example: with dataSize 3, intents arrive with curPos 0, 1 and 2; the first two
                // only queue files and the third starts the client. Without these extras curPos is
                // 0 and dataSize - 1 is -1, so such an intent never starts it.
                if (uploadClient.getStatus() != VodUploadStateType.STARTED) {
                    logMsg = logTag+"启动上传";
                    //只有最后一个文件加入后才开始上传
                    if (curPos==dataSize-1)
                        uploadClient.start();
                }
            } else {//续传
                // An intent without extras resumes a paused client and adds nothing.
                uploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
