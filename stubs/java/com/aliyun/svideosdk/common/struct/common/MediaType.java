// Stand-in for Aliyun short-video SDK's input media kind (com.aliyun.svideosdk.common.struct.common.MediaType).
package com.aliyun.svideosdk.common.struct.common;

public enum MediaType {
    ANY_VIDEO_TYPE
}
