// Stand-in for Aliyun short-video SDK's licence callback (com.aliyun.svideosdk.license.ILicenseNativeInitCallback).
package com.aliyun.svideosdk.license;

public interface ILicenseNativeInitCallback {
    void onSuccess(String activeKey, long startTime, long endTime, long level);

    void onError(int errorCode, String errorMsg);
}
