/*
 * Carries an int message type, a checked flag and a CookBookModel reference together. The
 * two-argument constructor leaves checked at the Java default of false, so only the three-argument
 * form can set it to true at creation; setChecked can change it afterwards.
 */
package com.syderio.director.model.bean;

public class MessageEventSelectFoodMaterial {

    private int messageType;
    private boolean checked;
    /**
     * Stored by reference, so later changes made to the same model object show up through
     * getModel.
     */
    private CookBookModel model;

    public int getMessageType() {
        return messageType;
    }

    public CookBookModel getModel() {
        return model;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setModel(CookBookModel model) {
        this.model = model;
    }

    public MessageEventSelectFoodMaterial(int messageType, boolean checked, CookBookModel model) {
        this.messageType = messageType;
        this.checked = checked;
        this.model = model;
    }

    public MessageEventSelectFoodMaterial(int messageType, CookBookModel model) {
        this.messageType = messageType;
        this.model = model;
    }
}
