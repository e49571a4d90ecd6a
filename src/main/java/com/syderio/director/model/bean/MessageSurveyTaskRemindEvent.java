package com.syderio.director.model.bean;

/**
 * "remind" after a reminder was sent for the survey task at position in the task list.
 */
public class MessageSurveyTaskRemindEvent {

    private String message;
    private int position;

    public MessageSurveyTaskRemindEvent(String message, int position) {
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
