// Stand-in for Aliyun short-video SDK's crop interface (com.aliyun.svideosdk.crop.AliyunICrop).
package com.aliyun.svideosdk.crop;

public interface AliyunICrop {
    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    void setUseHW(boolean useHW);

    int startCrop();

    void cancel();

    void dispose();
}
