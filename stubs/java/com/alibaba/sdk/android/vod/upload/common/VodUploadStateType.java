// Stand-in for Aliyun VOD upload's client state (com.alibaba.sdk.android.vod.upload.common.VodUploadStateType).
package com.alibaba.sdk.android.vod.upload.common;

public enum VodUploadStateType {
    INIT,
    STARTED,
    PAUSED,
    STOPED
}
