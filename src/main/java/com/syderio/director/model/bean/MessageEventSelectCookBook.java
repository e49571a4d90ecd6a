/*
 * Mutable holder that pairs an int message type with a date string. Both values come from the
 * constructor and can be replaced through setters, and the date is stored as given without
 * parsing.
 */
package com.syderio.director.model.bean;

public class MessageEventSelectCookBook {

    private int messageType;
    private String date;

    public MessageEventSelectCookBook(int messageType, String date) {
        this.messageType = messageType;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
