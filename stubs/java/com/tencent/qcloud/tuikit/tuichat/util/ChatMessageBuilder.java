// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder: makes chat messages.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.nio.charset.StandardCharsets;

public class ChatMessageBuilder {

    public static TUIMessageBean buildTextMessage(String text) {
        TUIMessageBean message = new TUIMessageBean();
        message.setCommonAttribute(V2TIMManager.getMessageManager().createTextMessage(text));
        return message;
    }

    /**
     * data is the message's JSON; description is what a notification or summary shows.
     */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        TUIMessageBean message = new TUIMessageBean();
        message.setCommonAttribute(V2TIMManager.getMessageManager()
                .createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description, extension));
        return message;
    }
}
