/*
 * Carries a single int; getMessage and setMessage both act on messageCount whatever their
 * parameter name says.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventGraduationListUpdateTwoFragment implements Serializable {

    private int messageCount;
    
    public MessageEventGraduationListUpdateTwoFragment(int messageCount) {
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
