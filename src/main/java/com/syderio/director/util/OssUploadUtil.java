/*
 * Uploads files to OSS along two paths. The static fetchOssAndUpload asks the server for OSS
 * settings of type 2 and uploads a face image, reporting the object key or an error code to an
 * OssUploadListener. The instance path uploadLogFile asks for type 1 settings, uploads a log file
 * named after the current user, and on success posts a record with device details and the file's
 * address back to the server. Both uploads block their thread until the SDK finishes, and the
 * callers here run them on worker threads.
 */
package com.syderio.director.util;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.request.AddErrorLogRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetOssInfoResponse;
import com.tencent.bugly.crashreport.CrashReport;

import rx.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import rx.schedulers.Schedulers;

public class OssUploadUtil {


    public static String TAG = "AliUploadOssUtil";

    /**
     * The message joins app version name, SDK version code, device brand and model; the response
     * is discarded and a failed request goes to reportError.
     */
    private void sendErrorLog(String urlPath) {
        String message = AppUtils.getAppVersionName()
                + " 版本码：" + DeviceUtils.getSDKVersionCode()
                + " 设备品牌：" + Build.BRAND
                + " 设备型号：" + DeviceUtils.getModel();
        AddErrorLogRequest addErrorLogRequest = new AddErrorLogRequest(0, message, urlPath);
        DirectorApi.getInstance()
                .upErrLog(addErrorLogRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> ignoreResponse(customResponse), this::reportError);
    }


    /**
     * Only code 200 with non-null data starts the upload; any other response is dropped without a
     * callback or message.
     */
    private void handleOssInfo(String filePath,GetOssInfoResponse response){
        if (response.code == 200){
            if (response.data != null){
                uploadLogToOss(response.data.endpoint,
                        response.data.accessKeyId,
                        response.data.accessKeySecret,
                        response.data.bucketName,
                        filePath);
            }
        }
    }

    /**
     * Error codes: -1 for an empty path or missing listener (with a toast), for codes 10010 and
     * 10011, and for a failed request; -2 for any other non-200 code. A 200 response with null
     * data calls neither onSuccess nor onError.
     */
    public static void fetchOssAndUpload(String filePath, String faceID,OssUploadListener listener) {

        if (TextUtils.isEmpty(filePath) || listener == null) {
            ToastUtils.showShort("文件或回调错误，请重试");
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }

        new Thread(() -> DirectorApi.getInstance()
                .getOssInfoV2(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
            if (response.code == 200) {
                if (response.data != null) {
                    // A separate thread is needed because uploadFaceImage waits for the put to
                    // finish, and this subscriber runs on the main thread.
                    new Thread(() -> uploadFaceImage(response.data.endpoint,
                            response.data.accessKeyId,
                            response.data.accessKeySecret,
                            response.data.bucketName,
                            filePath,
                            faceID,listener)).start();
                }
            } else if (response.code == 10011
                    || response.code == 10010) {
                listener.onError(-1);
            } else
                listener.onError(-2);
        }, throwable -> listener.onError(-1))).start();
    }

    public static void uploadFaceImage(String endpoint, String accessKeyId,
                               String accessKeySecret, String bucketName,
                               String filePath, String faceID, OssUploadListener listener) {
        // For faceID 42 the key is face/42_ followed by a 14-digit timestamp and .jpg; two uploads
        // for one faceID within the same second get the same key.
        String newFilename = "face/" + faceID + "_" + TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss")) + ".jpg";
        PutObjectRequest putObjectRequest = new PutObjectRequest(
                bucketName, newFilename, filePath);
        putObjectRequest.setIsAuthorizationRequired(true);
        // The keys received from the server go through CryptoUtil.decrypt before use, and the STS
        // token is left empty.
        String accessKeyId_ = CryptoUtil.decrypt(accessKeyId);
        String accessKeySecret_ = CryptoUtil.decrypt(accessKeySecret);
        OSSUtils.sign(accessKeyId_, accessKeySecret_, "");
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId_, accessKeySecret_, "");
        OSS oss = new OSSClient(BaseApp.getAppContext2(), endpoint, credentialProvider);
        // The callback hands newFilename, the object key rather than a full URL, to onSuccess on
        // the main handler.
        OSSAsyncTask task = oss.asyncPutObject(putObjectRequest,new OssUploadCallback(listener,newFilename));
        // Blocks the calling thread until the put ends; the outcome still reaches the listener
        // through OssUploadCallback on the main handler.
        task.waitUntilFinished();
    }

    private void uploadLogToOss(String endpoint, String accessKeyId,
                                String accessKeySecret, String bucketName,
                                String filePath) {
        // The key is log/ plus the userId stored in SPUtils, an underscore and the file's name, so
        // one user's logs with the same file name share a key.
        String newFilename = "log/" + SPUtils.getInstance().getString("userId") + "_" + FileUtils2.getFileName(filePath);
        PutObjectRequest putObjectRequest = new PutObjectRequest(
                bucketName, newFilename, filePath);
        putObjectRequest.setIsAuthorizationRequired(false);
        // Unlike the face upload, credentials are used as received, with null turned into an empty
        // string.
        String accessKeyId_ = (accessKeyId == null) ? "" : accessKeyId;
        String accessKeySecret_ = (accessKeySecret == null) ? "" : accessKeySecret;
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId_, accessKeySecret_, "");
        OSS oss = new OSSClient(BaseApp.getAppContext2(), endpoint, credentialProvider);
        OSSAsyncTask task = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Sends the uploaded file's full address, a fixed bucket prefix plus newFilename,
                // to the server; failures below are only printed.
                sendErrorLog("https://upload-bucket.example/" + newFilename);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
            }
        });
        // Reached on the io scheduler from uploadLogFile, so this wait holds a background thread
        // rather than the main one.
        task.waitUntilFinished();
    }

    /**
     * Sends the throwable to Bugly as a caught exception; used as the error handler in
     * sendErrorLog.
     */
    public void reportError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    public void uploadLogFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort("文件或回调错误，请重试");
            return;
        }

        // Both subscription and observation use the io scheduler, so handleOssInfo and the
        // blocking upload stay off the main thread; request errors are discarded by ignoreError.
        DirectorApi.getInstance()
                .getOssInfoV2(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(getOssInfoResponse -> {
                    handleOssInfo(filePath,getOssInfoResponse);
                }, OssUploadUtil::ignoreError);
    }


    /**
     * No-op handlers: the response and the error are discarded.
     */
    private static void ignoreResponse(CustomResponse customResponse) {

    }

    private static void ignoreError(Throwable throwable) {

    }


    /**
     * onSuccess receives the stored object key. onError receives -1 or -2 as described for
     * fetchOssAndUpload.
     */
    public interface OssUploadListener {
        void onSuccess(String objectKey);
        void onError(int code);
    }
}
