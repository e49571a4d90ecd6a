package com.syderio.director.model.bean;

/**
 * Says a screen is done with something: "finished" when a message screen closes,
 * "finished_..._record" when a record list should reload, "readed..." with the id of the message
 * that was read.
 */
public class MessageFinishedEvent {

    private String message;
    private String messageId;

    public MessageFinishedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
