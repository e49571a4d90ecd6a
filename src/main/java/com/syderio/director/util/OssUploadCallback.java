/*
 * Receives the OSS SDK's completion for one put request and moves the outcome onto the main thread
 * through BaseApp's main handler. Success posts OssSuccessRunnable, which reads listener and
 * objectKey back from this instance; failure prints any client exception and reports -1.
 */
package com.syderio.director.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syderio.director.app.base.BaseApp;

class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    /**
     * Both fields are fixed at construction and read later by OssSuccessRunnable on the main
     * thread.
     */
    final OssUploadUtil.OssUploadListener listener;
    final String objectKey;

    OssUploadCallback(OssUploadUtil.OssUploadListener listener, String objectKey) {
        this.listener = listener;
        this.objectKey = objectKey;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // OssSuccessRunnable passes objectKey to the listener's onSuccess.
        BaseApp.getMainHandler().post(new OssSuccessRunnable(this));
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
        // onError(-1) fires only when at least one exception is present; with both null this
        // callback tells the listener nothing.
        BaseApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (clientException != null || serviceException != null)
                    listener.onError(-1);
            }
        });
    }
}
