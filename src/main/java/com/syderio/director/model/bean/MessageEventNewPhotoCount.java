/*
 * Wraps a single int stored in messageCount; getMessage returns it and setMessage replaces it.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventNewPhotoCount implements Serializable {

    private int messageCount;

    public MessageEventNewPhotoCount(int messageCount) {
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
