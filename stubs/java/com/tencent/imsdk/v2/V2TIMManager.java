// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMManager: SDK init, login and the managers.
// The real SDK talks to Tencent's IM servers through a native library; here the server's side (groups, members,
// messages, read marks) is kept in memory in this process, and callbacks reach the main thread as the SDK's do.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    // error codes of the SDK
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    private boolean initialized;
    // null while logged out
    private String loginUser;

    // The server's side: groups with their members, every message by conversation (oldest first), and how far
    // each user has read each conversation ("user|key" -> seq).
    final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    final Map<String, Set<String>> groupMembers = new HashMap<>();
    final Map<String, List<V2TIMMessage>> messages = new LinkedHashMap<>();
    final Map<String, Long> readSeqs = new HashMap<>();
    // This device's side: messages deleted from local storage, push config and message listeners.
    final Set<String> deletedMsgIDs = new HashSet<>();
    V2TIMOfflinePushConfig offlinePushConfig;
    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }

    /**
     * Returns false for a missing context or an app id that is not positive. The server is in this process, so
     * the listener hears onConnecting and onConnectSuccess right after.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (context == null || sdkAppID <= 0) {
            return false;
        }
        synchronized (this) {
            initialized = true;
        }
        if (listener != null) {
            post(listener::onConnecting);
            post(listener::onConnectSuccess);
        }
        return true;
    }

    /**
     * Any non-empty userSig is taken: the signature is checked by Tencent's server with the app's secret key,
     * which is not here.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (this) {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                return;
            }
            loginUser = userID;
        }
        succeed(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            loginUser = null;
        }
        succeed(callback);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    // ---- the server's side; callers hold the lock on the manager ----

    /**
     * The school's server makes the groups and their members through IM's server API, which is not here: a
     * group comes to exist the first time a user sends to it or reads it, and that user joins it.
     */
    V2TIMGroupInfo groupOf(String groupID, String userID) {
        V2TIMGroupInfo group = groups.get(groupID);
        if (group == null) {
            group = new V2TIMGroupInfo();
            group.groupID = groupID;
            group.groupName = groupID;
            group.groupType = "Work";
            group.owner = userID;
            group.createTime = System.currentTimeMillis() / 1000;
            groups.put(groupID, group);
            groupMembers.put(groupID, new LinkedHashSet<>());
        }
        if (userID != null && groupMembers.get(groupID).add(userID)) {
            group.memberCount = groupMembers.get(groupID).size();
        }
        return group;
    }

    boolean isMember(String groupID, String userID) {
        Set<String> members = groupMembers.get(groupID);
        return members != null && members.contains(userID);
    }

    static String groupKey(String groupID) {
        return "group_" + groupID;
    }

    static String c2cKey(String user1, String user2) {
        return user1.compareTo(user2) < 0 ? "c2c_" + user1 + "|" + user2 : "c2c_" + user2 + "|" + user1;
    }

    static String keyOf(V2TIMMessage message) {
        return message.groupID != null ? groupKey(message.groupID) : c2cKey(message.sender, message.receiver);
    }

    /**
     * Stores a sent message (unless it is for online users only) and hands it to this device's listeners when
     * it reaches the logged-in user from someone else.
     */
    void deliver(V2TIMMessage message, boolean store) {
        String key = keyOf(message);
        List<V2TIMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            if (store) {
                messages.put(key, list);
            }
        }
        message.seq = list.size() + 1;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (store) {
            list.add(message);
        }
        boolean reachesUser = loginUser != null && !loginUser.equals(message.sender)
                && (message.groupID != null ? isMember(message.groupID, loginUser) : loginUser.equals(message.receiver));
        if (reachesUser) {
            for (V2TIMAdvancedMsgListener listener : msgListeners) {
                post(() -> listener.onRecvNewMessage(message));
            }
        }
    }

    /**
     * Messages of a conversation not deleted on this device, newest first, older than lastMsg when given.
     */
    List<V2TIMMessage> history(String key, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> result = new ArrayList<>();
        List<V2TIMMessage> list = messages.get(key);
        if (list == null) {
            return result;
        }
        for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
            V2TIMMessage message = list.get(i);
            if (deletedMsgIDs.contains(message.msgID) || (lastMsg != null && message.seq >= lastMsg.seq)) {
                continue;
            }
            result.add(message);
        }
        return result;
    }

    void markRead(String userID, String key) {
        List<V2TIMMessage> list = messages.get(key);
        readSeqs.put(userID + "|" + key, list == null ? 0L : (long) list.size());
    }

    /**
     * The conversations the user takes part in that hold messages, as that user sees them.
     */
    List<V2TIMConversation> conversationsOf(String userID) {
        List<V2TIMConversation> result = new ArrayList<>();
        for (Map.Entry<String, List<V2TIMMessage>> entry : messages.entrySet()) {
            List<V2TIMMessage> list = entry.getValue();
            V2TIMMessage first = list.get(0);
            V2TIMConversation conversation = new V2TIMConversation();
            if (first.groupID != null) {
                if (!isMember(first.groupID, userID)) {
                    continue;
                }
                conversation.type = V2TIMConversation.V2TIM_GROUP;
                conversation.groupID = first.groupID;
                conversation.conversationID = groupKey(first.groupID);
                conversation.showName = groups.get(first.groupID).groupName;
            } else {
                String peer = userID.equals(first.sender) ? first.receiver : userID.equals(first.receiver) ? first.sender : null;
                if (peer == null) {
                    continue;
                }
                conversation.type = V2TIMConversation.V2TIM_C2C;
                conversation.userID = peer;
                conversation.conversationID = "c2c_" + peer;
                conversation.showName = peer;
            }
            Long readSeq = readSeqs.get(userID + "|" + entry.getKey());
            for (V2TIMMessage message : list) {
                if (deletedMsgIDs.contains(message.msgID)) {
                    continue;
                }
                conversation.lastMessage = message;
                if (!userID.equals(message.sender) && message.seq > (readSeq == null ? 0L : readSeq)) {
                    conversation.unreadCount++;
                }
            }
            result.add(conversation);
        }
        return result;
    }

    // ---- callbacks reach the main thread, as the SDK's do ----

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }
}
