// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMSDKConfig: SDK options (the app passes none).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
