// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.TUIChatConstants: TUIChat's constants.
package com.tencent.qcloud.tuikit.tuichat;

public class TUIChatConstants {
    // version of the JSON format of custom messages
    public static final int version = 4;
}
