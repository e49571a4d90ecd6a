package com.syderio.director.model.bean;

/**
 * "delete" removes the activity album at position from the list.
 */
public class MessageEventRemoveActivity {

    private String message;
    private int position;

    public MessageEventRemoveActivity(String message, int position) {
        this.message = message;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
