// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage: the JSON of a
// custom text-with-link message.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomHelloMessage {
    public String businessID;
    public String text;
    public String link;
    public int version;
}
