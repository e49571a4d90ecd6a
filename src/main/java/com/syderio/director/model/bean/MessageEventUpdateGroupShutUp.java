/*
 * Pairs a group id string with a boolean shut-up flag, so each instance describes the state of one
 * group. Both values are set in the constructor and can be replaced through setters.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * 群组消息禁言通知
 */
public class MessageEventUpdateGroupShutUp implements Serializable {

    private String groupId;
    private boolean shutUp;

    public MessageEventUpdateGroupShutUp(String groupId, boolean shutUp) {
        this.groupId = groupId;
        this.shutUp = shutUp;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isShutUp() {
        return shutUp;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setShutUp(boolean shutUp) {
        this.shutUp = shutUp;
    }
}
