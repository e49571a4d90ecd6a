// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter: hands the
// group's newly arrived messages to the chat view.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;

public class GroupChatPresenter {
    private final ChatProvider provider = new ChatProvider();
    private V2TIMAdvancedMsgListener msgListener;
    private ChatView chatView;

    public void initListener() {
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                ChatView view = chatView;
                if (view == null || view.getChatInfo() == null || !view.getChatInfo().getId().equals(msg.getGroupID())) {
                    return;
                }
                TUIMessageBean message = new TUIMessageBean();
                message.setCommonAttribute(msg);
                view.addMessage(message);
                // the message is on screen, so it is read
                provider.markRead(view.getChatInfo());
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void destroyPresenter() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        chatView = null;
    }
}
