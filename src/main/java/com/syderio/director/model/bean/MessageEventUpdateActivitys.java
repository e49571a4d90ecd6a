package com.syderio.director.model.bean;

/**
 * Asks the activity album lists to reload ("update_data_main").
 */
public class MessageEventUpdateActivitys {

    private String message;

    public MessageEventUpdateActivitys(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
