// Stand-in for Aliyun short-video SDK's registration settings (com.aliyun.svideosdk.common.AlivcSdkConfig).
package com.aliyun.svideosdk.common;

public class AlivcSdkConfig {
}
