// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMConversationManager: the logged-in user's
// conversations and unread counts, from the in-memory server of V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Both queries lock the shared V2TIMManager, need a logged-in user and read conversationsOf, with
 * callbacks running later on the main thread. Paging sorts newest first and uses nextSeq as a
 * plain list index, so 0 starts over.
 */
public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /**
     * Pages through the conversations, the latest message first; nextSeq is the index to start at.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (nextSeq < 0 || count <= 0) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid nextSeq or count");
                return;
            }
            List<V2TIMConversation> all = manager.conversationsOf(user);
            all.sort((a, b) -> Long.compare(timeOf(b), timeOf(a)));
            int from = (int) Math.min(nextSeq, all.size());
            int to = (int) Math.min(from + (long) count, all.size());
            result.conversationList = new ArrayList<>(all.subList(from, to));
            result.nextSeq = to;
            result.finished = to == all.size();
        }
        V2TIMManager.succeed(callback, result);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        long total = 0;
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMConversation conversation : manager.conversationsOf(user)) {
                total += conversation.unreadCount;
            }
        }
        V2TIMManager.succeed(callback, total);
    }

    private static long timeOf(V2TIMConversation conversation) {
        return conversation.lastMessage == null ? 0 : conversation.lastMessage.timestamp;
    }
}
