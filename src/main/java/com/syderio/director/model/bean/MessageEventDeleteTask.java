package com.syderio.director.model.bean;

/**
 * "delete" removes the survey task at pos from the task list.
 */
public class MessageEventDeleteTask {

    private String message;
    private int pos;

    public MessageEventDeleteTask(String message, int pos) {
        this.message = message;
        this.pos = pos;
    }

    public String getMessage() {
        return message;
    }

    public int getPos() {
        return pos;
    }
}
