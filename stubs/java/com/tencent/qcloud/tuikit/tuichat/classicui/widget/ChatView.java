// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView: a chat's message
// list (sender and text per row) above the input bar.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;

import java.util.ArrayList;
import java.util.List;

public class ChatView extends LinearLayout {

    public interface OnAdminRevokeMessageListener {
        void onAdminRevokeMessageListener(String msgId, long msgSeq, String groupId);
    }

    public interface OnSendSuccessMessageListener {
        void onSendSuccess();
    }

    public interface OnVideoHandleListener {
        void onHandle(String source, IUIKitCallback callback, ArrayList<LocalMedia> mediaList);
    }

    private static final int HISTORY_COUNT = 20;

    private final ChatProvider provider = new ChatProvider();
    private final List<TUIMessageBean> messages = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final InputView inputLayout;
    private ChatInfo chatInfo;
    private OnAdminRevokeMessageListener onAdminRevokeMessageListener;
    private OnSendSuccessMessageListener onSendSuccessMessageListener;

    public ChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ListView messageList = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        messageList.setAdapter(adapter);
        // a long press on a group message asks for it to be revoked
        messageList.setOnItemLongClickListener((parent, view, position, id) -> {
            V2TIMMessage msg = messages.get(position).getV2TIMMessage();
            if (onAdminRevokeMessageListener == null || msg.getGroupID() == null) {
                return false;
            }
            onAdminRevokeMessageListener.onAdminRevokeMessageListener(msg.getMsgID(), msg.getSeq(), msg.getGroupID());
            return true;
        });
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputView(context);
        inputLayout.setMessageHandler(this::sendMessage);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the chat's latest messages.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        provider.loadHistoryMessages(chatInfo, HISTORY_COUNT, new IUIKitCallback<List<TUIMessageBean>>() {
            @Override
            public void onSuccess(List<TUIMessageBean> data) {
                messages.clear();
                adapter.clear();
                for (TUIMessageBean message : data) {
                    addMessage(message);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public InputView getInputLayout() {
        return inputLayout;
    }

    public void setOnAdminRevokeMessageListener(OnAdminRevokeMessageListener listener) {
        this.onAdminRevokeMessageListener = listener;
    }

    public void setOnSendSuccessMessageListener(OnSendSuccessMessageListener listener) {
        this.onSendSuccessMessageListener = listener;
    }

    public void addMessage(TUIMessageBean message) {
        messages.add(message);
        adapter.add(textOf(message.getV2TIMMessage()));
    }

    public void sendMessage(TUIMessageBean message) {
        provider.sendMessage(message, chatInfo, false, new IUIKitCallback<TUIMessageBean>() {
            @Override
            public void onSuccess(TUIMessageBean data) {
                addMessage(data);
                if (onSendSuccessMessageListener != null) {
                    onSendSuccessMessageListener.onSendSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    /**
     * TUIChat draws each message type in its own bubble layout, while this stub reduces every
     * message to one text row: a custom message shows its description, and any type other than
     * text or custom shows only its element type number in brackets.
     */
    private static String textOf(V2TIMMessage msg) {
        String content;
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            content = msg.getTextElem().getText();
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            content = msg.getCustomElem().getDescription();
        } else {
            content = "[" + msg.getElemType() + "]";
        }
        return msg.getSender() + ": " + content;
    }
}
