/*
 * uploadImage and uploadVideo first ask the server for an upload target, an AId with UploadAuth
 * and UploadAddress, then pass it to createUploadCallback and startVodUpload. Because the callback
 * is built as an argument, createUploadCallback always runs just before startVodUpload, which lets
 * the client built there be linked back to that callback. The SDK then drives the callback:
 * onUploadStarted sets auth and address on the file, progress and the result go to the
 * VodUploadListener, and an expired token makes refreshUploadAuth fetch a new auth from the server
 * and resume.
 */
package com.syderio.director.util;

import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliServiceAddNotice;
import com.syderio.director.download.UploadToAliServiceEditMealDL;
import com.syderio.director.model.bean.UploadDataBean;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

/**
 * Uploads images and videos using an upload auth and address the server creates for each file.
 * uploadClient is static, so each new upload replaces it; callbacks from createUploadCallback
 * act on the client built for their own upload.
 */
public class VodUploadUtil {

    public static String TAG = "AliUploadUtil";
    /**
     * Holds the most recently built client; the public refreshUploadAuth resumes this one.
     */
    public static VODUploadClient uploadClient;
    // Set by createUploadCallback and filled by the next startVodUpload with the client it builds.
    private static VODUploadClient[] pendingClient;

    /**
     * The one-element array lets the anonymous callback reach a client that does not exist yet;
     * startVodUpload fills it. Each call must be followed by startVodUpload before the next call,
     * since pendingClient holds only the latest array and an unfilled one leaves client[0] null.
     */
    private static VODUploadCallback createUploadCallback(String taskId,
                                                          String authInfo, String audioUrl, VodUploadListener listener) {
        final VODUploadClient[] client = new VODUploadClient[1];
        pendingClient = client;
        return new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                if (listener != null) {
                    // The reported URL is a fixed CDN prefix plus the stored object name, followed
                    // by onFinish with the AId passed in as taskId.
                    listener.onSuccess("https://cdn-media.example/" + info.getObject());
                    listener.onFinish(taskId);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                if (listener != null) {
                    // Every failure maps to -200; the SDK's code and message are not passed on.
                    listener.onError(-200);
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                if (listener != null)
                    listener.onProgress(uploadedSize, totalSize);
            }

            @Override
            public void onUploadTokenExpired() {
                // Asks the server for a fresh auth for this AId and resumes this upload's client
                // with it.
                refreshUploadAuth(taskId, client[0], listener);
            }

            // Retry notices are ignored.
            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // 开始上传时设置上传凭证及地址
                info.getFilePath();
                // Uses the client stored in client[0], so this relies on startVodUpload having
                // filled it before the SDK starts the file.
                client[0].setUploadAuthAndAddress(info, authInfo, audioUrl);
            }
        };
    }

    /**
     * Only a 200 response resumes the upload. Other codes report -200 and a request error reports
     * -100 to the listener, if any; a request error also shows a toast.
     */
    public static void refreshUploadAuth(String taskId) {
        refreshUploadAuth(taskId, uploadClient, null);
    }

    /**
     * The callback path passes its own client and listener; the public overload passes
     * uploadClient and null, so for it only the toast signals a failure. The request runs on io
     * and the reply is handled on the main thread.
     */
    private static void refreshUploadAuth(String taskId, VODUploadClient client, VodUploadListener listener) {
        // 重新获取上传凭证及地址
        DirectorApi.getInstance()
                .refreshUploadVideo(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshUploadVideoResponse -> {
                    if (refreshUploadVideoResponse.code == 200) {
                        client.resumeWithAuth(refreshUploadVideoResponse.data.UploadAuth);
                    } else if (listener != null) {
                        listener.onError(-200);
                    }
                }, throwable -> {
                    ToastUtils.showShort("上传失败，请重试");
                    if (listener != null) {
                        listener.onError(-100);
                    }
                });
    }

    /**
     * Part size 1 * 1024 * 1024 is 1,048,576 bytes per chunk. Region and progress recording are
     * read at call time from static fields of two download classes.
     */
    public static void startVodUpload(String filePath, String title, String authInfo, String audioUrl, VODUploadCallback callback) {
        // A new client is built on every call and replaces the static one; callbacks from
        // createUploadCallback keep their own.
        uploadClient = new VODUploadClientImpl(BaseApp.getAppContext2());
        if (pendingClient != null) {
            pendingClient[0] = uploadClient;
            pendingClient = null;
        }

        //设置点播区域
        uploadClient.setRegion(UploadToAliServiceEditMealDL.region);
        //mediaTranscode转码
        uploadClient.setTranscodeMode(false);
        //点播模板组
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        //设置是否开启断点续传
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordProgress);
        //监听回调
        uploadClient.init(callback);
        //断点续传分片大小
        uploadClient.setPartSize(1 * 1024 * 1024);

        //设置上传信息
        VodInfo vodInfo = new VodInfo();
        // Title, description and category 19 are fixed; the tags carry title, authInfo and
        // audioUrl in that order, and both upload paths pass the AId as title.
        vodInfo.setTitle("图片");
        vodInfo.setDesc("图片描述");
        vodInfo.setCateId(19);
        List<String> tags = new ArrayList<>();
        tags.add(title);
        tags.add(authInfo);
        tags.add(audioUrl);
        vodInfo.setTags(tags);
        uploadClient.addFile(filePath, vodInfo);
        // 启动上传
        uploadClient.start();
    }

    /**
     * The file extension is sent to createUploadImage. Codes 10010 and 10011 both reach the
     * listener as 10011, a failed request as -100, and any other non-200 code calls no listener
     * method.
     */
    public static void uploadImage(String filePath, VodUploadListener listener) {

        if (TextUtils.isEmpty(filePath) || listener == null) {
            ToastUtils.showShort("文件或回调错误，请重试");
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }
        String videoSuffix = FileUtils2.getExtension(filePath);
        DirectorApi.getInstance()
                .createUploadImage(videoSuffix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadImageResponse -> {
                    if (uploadImageResponse.code == 200) {
                        UploadDataBean uploadDataBean = uploadImageResponse.data;
                        startVodUpload(filePath, uploadDataBean.AId, uploadDataBean.UploadAuth
                                , uploadDataBean.UploadAddress,
                                createUploadCallback(uploadDataBean.AId,
                                        uploadDataBean.UploadAuth, uploadDataBean.UploadAddress,
                                        listener));
                    } else if (uploadImageResponse.code == 10011
                            || uploadImageResponse.code == 10010) {
                        if (listener != null) {
                            listener.onError(10011);
                        }
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(-100);
                    }
                });
    }

    /**
     * Requests one upload target and uses only the first; a 200 reply with null or empty data
     * starts nothing and calls no listener method. Error mapping matches uploadImage.
     */
    public static void uploadVideo(String filePath, VodUploadListener listener) {

        if (TextUtils.isEmpty(filePath) || listener == null) {
            ToastUtils.showShort("文件或回调错误，请重试");
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }


        String videoSuffix = FileUtils2.getExtension(filePath);
        DirectorApi.getInstance()
                .createUploadVideos(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadVideoResponse -> {
                    if (uploadVideoResponse.code == 200) {
                        if (uploadVideoResponse.data != null && uploadVideoResponse.data.size() > 0)
                            startVodUpload(filePath, uploadVideoResponse.data.get(0).AId,
                                    uploadVideoResponse.data.get(0).UploadAuth,
                                    uploadVideoResponse.data.get(0).UploadAddress,
                                    createUploadCallback(uploadVideoResponse.data.get(0).AId,
                                            uploadVideoResponse.data.get(0).UploadAuth,
                                            uploadVideoResponse.data.get(0).UploadAddress,
                                            listener));
                    } else if (uploadVideoResponse.code == 10011
                            || uploadVideoResponse.code == 10010) {
                        if (listener != null) {
                            listener.onError(10011);
                        }
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(-100);
                    }
                });
    }

    /**
     * onFinish receives the AId as transId right after onSuccess; the onError codes this class
     * sends are -1, -100, -200 and 10011.
     */
    public interface VodUploadListener {
        void onSuccess(String url);

        void onProgress(long uploadedSize, long totalSize);

        void onFinish(String transId);

        void onError(int code);
    }
}
