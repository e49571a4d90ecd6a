// Stand-in for Aliyun short-video SDK's scale mode (com.aliyun.svideosdk.common.struct.common.VideoDisplayMode).
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    FILL
}
