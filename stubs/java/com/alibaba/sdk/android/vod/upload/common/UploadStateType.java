// Stand-in for Aliyun VOD upload's per-file state (com.alibaba.sdk.android.vod.upload.common.UploadStateType).
package com.alibaba.sdk.android.vod.upload.common;

public enum UploadStateType {
    INIT,
    UPLOADING,
    SUCCESS,
    FAIlURE,
    CANCELED,
    PAUSING,
    PAUSED,
    DELETED
}
