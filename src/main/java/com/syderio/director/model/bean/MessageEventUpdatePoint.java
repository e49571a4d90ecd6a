/*
 * Holds a message string plus either a list position or a photo item with its section, depending
 * on which constructor builds it. The (message, position) form leaves photoItem and section null,
 * and the (message, photoItem, section) form leaves position at 0, so a position of 0 means
 * something only if the reader knows which form was used.
 */
package com.syderio.director.model.bean;

import com.syderio.director.model.data.PhotoItem;

import java.io.Serializable;

public class MessageEventUpdatePoint implements Serializable {

    private String message;
    private PhotoItem photoItem;
    private String section;
    private int position;


    public MessageEventUpdatePoint(String message, int position) {
        this.message = message;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public PhotoItem getPhotoItem() {
        return photoItem;
    }

    /**
     * Returns the position field; the accessor pair is named with pos while the field is named
     * position.
     */
    public int getPos() {
        return position;
    }

    public String getSection() {
        return section;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhotoItem(PhotoItem photoItem) {
        this.photoItem = photoItem;
    }

    public void setPos(int position) {
        this.position = position;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public MessageEventUpdatePoint(String message, PhotoItem photoItem, String section) {
        this.message = message;
        this.photoItem = photoItem;
        this.section = section;
    }
}
