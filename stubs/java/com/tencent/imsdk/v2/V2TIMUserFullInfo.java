// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMUserFullInfo: a user's profile (the app reads
// none of it).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
}
