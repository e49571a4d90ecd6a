/*
 * Serializable holder of one int count, exposed through getMessage and setMessage. It has the same
 * shape as the two-fragment removal holder but is a separate type.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventUpdateStudentList implements Serializable {

    private int messageCount;

    public MessageEventUpdateStudentList(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessage() {
        return messageCount;
    }

    public void setMessage(int messageCount) {
        this.messageCount = messageCount;
    }
}
