/*
 * Reports a change at one list position: its index, whether it is selected, and a notify type.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

//更换条数的时候
public class MessageEventRemoveClassNotify implements Serializable {
    private int position;
    private boolean selected;
    private int messageType;//通知类型;

    /**
     * All three values are required; no constructor leaves any at a default.
     */
    public MessageEventRemoveClassNotify(int position, boolean selected, int messageType) {
        this.position = position;
        this.selected = selected;
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools map it to a property named selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
