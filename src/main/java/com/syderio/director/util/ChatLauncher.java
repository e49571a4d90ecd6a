/*
 * Opens Tencent TUI chat screens and initialises the chat SDK. startChat packs ids and flags into
 * a Bundle and picks the screen by chatType, while initSdk passes its arguments to TUILogin.init.
 */
package com.syderio.director.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;

public class ChatLauncher {

    public static void startChat(String senderUserId, String receiverUserId, boolean showTotalLayout, boolean groupAtAll, int chatType) {
        Bundle args = new Bundle();
        // The sender id is stored under chatId and the receiver id under chatName.
        args.putString("chatId", senderUserId);
        args.putString("chatName", receiverUserId);
        args.putInt("chatType", chatType);
        args.putBoolean("canDeleteMsg", true);
        // 1 opens a one-to-one chat. 2 opens a group chat, storing showTotalLayout as
        // IsParentsShutUp and groupAtAll as showShutUpLayout. Any other value builds the Bundle
        // but opens nothing.
        if (chatType == 1) { //用户聊天标识符
            TUICore.startActivity("TUIC2CChatActivity", args);
        } else if (chatType == 2) { //群聊标识符
            args.putBoolean("IsParentsShutUp", showTotalLayout);
            args.putBoolean("showShutUpLayout", groupAtAll);
            TUICore.startActivity("TUIGroupChatCustomActivity", args);
        }
    }

    public static void initSdk(Context context, int appId, @Nullable V2TIMSDKConfig sdkConfig, @Nullable V2TIMSDKListener sdkListener) {
        TUILogin.init(context, appId, sdkConfig, sdkListener);
    }
}
