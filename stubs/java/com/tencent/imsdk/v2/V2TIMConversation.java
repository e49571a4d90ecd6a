// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMConversation: a one-to-one or group
// conversation as the logged-in user sees it.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    String conversationID;
    int type;
    String userID;
    String groupID;
    String showName;
    int unreadCount;
    V2TIMMessage lastMessage;

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
