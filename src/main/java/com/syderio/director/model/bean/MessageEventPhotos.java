package com.syderio.director.model.bean;

import com.syderio.director.model.data.PhotoItem;

/**
 * "deleted" carries the deleted photo and its position; "update_data_personal" asks the photo
 * lists to reload and carries none.
 */
public class MessageEventPhotos {

    private String message;
    private PhotoItem item;
    private int pos;

    public MessageEventPhotos(String message, PhotoItem item, int pos) {
        this.message = message;
        this.item = item;
        this.pos = pos;
    }

    public String getMessage() {
        return message;
    }

    public PhotoItem getItem() {
        return item;
    }

    public int getPos() {
        return pos;
    }
}
