// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo: the ChatInfo of a group chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class GroupInfo extends ChatInfo {
    // OPPO push channel of the group's offline pushes
    private String oppoChannelID;

    public GroupInfo() {
        setType(TYPE_GROUP);
    }

    public void setOppoChannelID(String oppoChannelID) {
        this.oppoChannelID = oppoChannelID;
    }
}
