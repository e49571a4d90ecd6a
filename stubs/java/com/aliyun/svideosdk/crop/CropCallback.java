// Stand-in for Aliyun short-video SDK's crop listener (com.aliyun.svideosdk.crop.CropCallback).
package com.aliyun.svideosdk.crop;

public interface CropCallback {
    void onProgress(int percent);

    void onError(int code);

    void onComplete(long duration);

    void onCancelComplete();
}
