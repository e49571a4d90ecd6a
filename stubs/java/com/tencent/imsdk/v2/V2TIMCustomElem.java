// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMCustomElem: the payload of a custom message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    byte[] data;
    String description;
    byte[] extension;

    public String getDescription() {
        return description;
    }
}
