package com.syderio.director.model.bean;

import com.syderio.director.model.data.Video;

/**
 * "deleted" carries the deleted video and its position in the list.
 */
public class MessageEventVideos {

    private String message;
    private Video item;
    private int pos;

    public MessageEventVideos(String message, Video item, int pos) {
        this.message = message;
        this.item = item;
        this.pos = pos;
    }

    public String getMessage() {
        return message;
    }

    public Video getItem() {
        return item;
    }

    public int getPos() {
        return pos;
    }
}
