// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMMessageManager: making, sending, reading and
// deleting messages, against the in-memory server of V2TIMManager.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        List<V2TIMAdvancedMsgListener> listeners = V2TIMManager.getInstance().msgListeners;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getInstance().msgListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem();
        message.textElem.text = text;
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem();
        message.customElem.data = data;
        message.customElem.description = description;
        message.customElem.extension = extension;
        return message;
    }

    /**
     * Sends to one user (receiver) or one group (groupID), not both. Returns the message id, or null when the
     * message was refused. A message for online users only is not kept in history.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMValueCallback<V2TIMMessage> callback) {
        // The priority argument is ignored in this stub, whereas the IM SDK uses it to set the
        // priority of a group message.
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null) {
                if (message != null) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                }
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            if (message == null || TextUtils.isEmpty(receiver) == TextUtils.isEmpty(groupID)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "a message needs one receiver or one group");
                return null;
            }
            message.msgID = UUID.randomUUID().toString();
            message.sender = user;
            if (TextUtils.isEmpty(groupID)) {
                message.receiver = receiver;
            } else {
                message.groupID = groupID;
                manager.groupOf(groupID, user);
            }
            manager.deliver(message, !onlineUserOnly);
        }
        V2TIMManager.succeed(callback, message);
        return message.msgID;
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        List<V2TIMMessage> result;
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(groupID)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "groupID is empty");
                return;
            }
            manager.groupOf(groupID, user);
            result = manager.history(V2TIMManager.groupKey(groupID), count, lastMsg);
        }
        V2TIMManager.succeed(callback, result);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        List<V2TIMMessage> result;
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(userID)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "userID is empty");
                return;
            }
            result = manager.history(V2TIMManager.c2cKey(user, userID), count, lastMsg);
        }
        V2TIMManager.succeed(callback, result);
    }

    /**
     * Removes the message from this device only; others still have it.
     */
    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            if (manager.getLoginUser() == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (msg == null || msg.msgID == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message was never sent");
                return;
            }
            manager.deletedMsgIDs.add(msg.msgID);
        }
        V2TIMManager.succeed(callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markAsRead(groupID == null ? null : V2TIMManager.groupKey(groupID), callback, false);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markAsRead(userID, callback, true);
    }

    private void markAsRead(String target, V2TIMCallback callback, boolean c2c) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(target)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation given");
                return;
            }
            manager.markRead(user, c2c ? V2TIMManager.c2cKey(user, target) : target);
        }
        V2TIMManager.succeed(callback);
    }
}
