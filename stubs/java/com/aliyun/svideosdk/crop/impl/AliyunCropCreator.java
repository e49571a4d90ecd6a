// Stand-in for Aliyun short-video SDK's crop factory (com.aliyun.svideosdk.crop.impl.AliyunCropCreator).
// Cropping needs the SDK licence, which this machine never has, so every crop fails with the
// licence error and produces no output.
package com.aliyun.svideosdk.crop.impl;

import android.content.Context;

import com.aliyun.svideosdk.AlivcSdkCore;
import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;

/**
 * Parameters and the hardware flag go unused; startCrop calls onError on the caller's thread
 * before returning, whereas the SDK crops the video and reports progress and completion.
 */
public class AliyunCropCreator {
    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            private CropParam param;
            private CropCallback callback;
            private boolean useHW;

            @Override
            public void setCropParam(CropParam param) {
                this.param = param;
            }

            @Override
            public void setCropCallback(CropCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setUseHW(boolean useHW) {
                this.useHW = useHW;
            }

            @Override
            public int startCrop() {
                if (callback != null) {
                    callback.onError(AlivcSdkCore.LICENSE_ERROR_NOT_FOUND);
                }
                return AlivcSdkCore.LICENSE_ERROR_NOT_FOUND;
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    callback.onCancelComplete();
                }
            }

            @Override
            public void dispose() {
                callback = null;
                param = null;
            }
        };
    }
}
