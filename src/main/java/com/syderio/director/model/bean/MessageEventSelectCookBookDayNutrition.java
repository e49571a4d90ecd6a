/*
 * Holds an int message type and a date string, the same pair as the cook book selection holder,
 * but as a separate class. The date is kept as an unparsed string and both values can be replaced
 * through setters.
 */
package com.syderio.director.model.bean;

public class MessageEventSelectCookBookDayNutrition {

    private int messageType;
    private String date;

    public MessageEventSelectCookBookDayNutrition(int messageType, String date) {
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
