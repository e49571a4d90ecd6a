// Stand-in for Aliyun short-video SDK's output quality (com.aliyun.svideosdk.common.struct.common.VideoQuality).
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    SSD
}
