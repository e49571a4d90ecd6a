/*
 * Carries a pay status int and an optional result text.
 */
package com.syderio.director.model.bean;

/**
 * @desc 支付结果回调
 */
public class MessageEventPayResult {
    private int messagePayStatus;
    private String messageContent;

    /**
     * Leaves messageContent null, so receivers must not assume text is present.
     */
    public MessageEventPayResult(int messageType) {
        super();
        this.messagePayStatus = messageType;
    }

    /**
     * Status comes first and text second; the fields are assigned in the other order, which has no
     * effect on the result.
     */
    public MessageEventPayResult(int paySuccess, String payResult) {
        super();
        this.messageContent = payResult;
        this.messagePayStatus = paySuccess;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessagePayStatus() {
        return messagePayStatus;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessagePayStatus(int messagePayStatus) {
        this.messagePayStatus = messagePayStatus;
    }
}
