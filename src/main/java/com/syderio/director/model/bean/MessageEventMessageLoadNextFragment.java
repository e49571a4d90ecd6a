/*
 * Wraps one int stored as messageCount, read through getMessage and replaced through setMessage;
 * it holds no other data.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventMessageLoadNextFragment implements Serializable {

    private int messageCount;
    
    public MessageEventMessageLoadNextFragment(int messageCount) {
        super();
        this.messageCount = messageCount;
    }

    public int getMessage() {
        return messageCount;
    }

    public void setMessage(int messageType) {
        this.messageCount = messageType;
    }
}
