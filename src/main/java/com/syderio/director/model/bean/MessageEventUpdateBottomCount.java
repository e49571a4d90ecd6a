package com.syderio.director.model.bean;

/**
 * The unread total for the message tab's badge.
 */
public class MessageEventUpdateBottomCount {

    private int count;

    public MessageEventUpdateBottomCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
