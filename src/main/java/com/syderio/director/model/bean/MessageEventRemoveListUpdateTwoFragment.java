/*
 * Serializable holder for a single int count, which is read and replaced through getMessage and
 * setMessage even though those names do not mention a count.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventRemoveListUpdateTwoFragment implements Serializable {

    private int messageCount;

    public MessageEventRemoveListUpdateTwoFragment(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessage() {
        return messageCount;
    }

    public void setMessage(int messageCount) {
        this.messageCount = messageCount;
    }
}
