// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.model.ChatProvider: sends and loads a chat's
// messages through the IM SDK.
package com.tencent.qcloud.tuikit.tuichat.model;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatProvider {
    private static final String TAG = ChatProvider.class.getSimpleName();

    /**
     * Sends to the chat's group or user; returns the message id, or null when the SDK refused the message.
     */
    public String sendMessage(TUIMessageBean message, ChatInfo chatInfo, boolean onlineUserOnly, IUIKitCallback<TUIMessageBean> callBack) {
        boolean group = TUIChatUtils.isGroupChat(chatInfo.getType());
        return V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), group ? null : chatInfo.getId(),
                group ? chatInfo.getId() : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, onlineUserOnly,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        message.setCommonAttribute(v2TIMMessage);
                        if (callBack != null) {
                            callBack.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callBack != null) {
                            callBack.onError(TAG, code, desc);
                        }
                    }
                });
    }

    /**
     * The chat's latest count messages, oldest first; the chat is then marked read.
     */
    public void loadHistoryMessages(ChatInfo chatInfo, int count, IUIKitCallback<List<TUIMessageBean>> callBack) {
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                List<TUIMessageBean> messages = new ArrayList<>();
                for (V2TIMMessage v2TIMMessage : v2TIMMessages) {
                    TUIMessageBean message = new TUIMessageBean();
                    message.setCommonAttribute(v2TIMMessage);
                    messages.add(message);
                }
                Collections.reverse(messages);
                markRead(chatInfo);
                callBack.onSuccess(messages);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }
        };
        if (TUIChatUtils.isGroupChat(chatInfo.getType())) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), count, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), count, null, callback);
        }
    }

    public void markRead(ChatInfo chatInfo) {
        if (TUIChatUtils.isGroupChat(chatInfo.getType())) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }
}
