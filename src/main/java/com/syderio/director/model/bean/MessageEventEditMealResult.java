/*
 * Carries a message type and position plus either a recipe bean or a food name, depending on which
 * constructor built it.
 */
package com.syderio.director.model.bean;

/**
 * Description  编辑食谱代码，处理返回banner时的标记、更新等操作
 */

public class MessageEventEditMealResult {
    private int messageType;
    /**
     * Named date but holds a CookBookBean; null when the food name constructor was used.
     */
    private CookBookBean date;
    private int pos;
    /**
     * Null when the CookBookBean constructor was used.
     */
    private String food;

    public MessageEventEditMealResult(int messageType, CookBookBean date, int pos) {
        this.messageType = messageType;
        this.date = date;
        this.pos = pos;
    }

    /**
     * Argument order differs from the other constructor: pos comes before food here but after date
     * there.
     */
    public MessageEventEditMealResult(int messageType, int pos, String food) {
        this.messageType = messageType;
        this.pos = pos;
        this.food = food;
    }

    public CookBookBean getDate() {
        return date;
    }

    public String getFood() {
        return food;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getPos() {
        return pos;
    }

    public void setDate(CookBookBean date) {
        this.date = date;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
