// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMAdvancedMsgListener: messages that reach this device.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
