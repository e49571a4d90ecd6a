/*
 * Serializable display row for order logs, holding status, money and time strings, payment and
 * refund details, a student and a child adapter as public fields.
 */
package com.syderio.director.model.bean;

import com.syderio.director.model.response.GetMyOrdersResponse;
import com.syderio.director.ui.adapter.MyOrderLogsChildAdapter;

import java.io.Serializable;

public class MyOrderLogsAdapterBean implements Serializable {
    public int typeIcon;
    /**
     * isPayOrder, isOpen and isVideo start true on every new instance, unlike the other booleans
     * here, which start false.
     */
    public boolean isPayOrder = true;
    public String statusName;
    public String timeSpan;
    public String money;
    public boolean isOpen = true;
    public String moneyType;
    public String typeName;
    public int status;
    public String orderNumber;
    public String paymentNumber;
    public String paymentMethod;
    public String name;
    public String merchantName;
    public String merchantAccountNo;
    public String payerName;
    public String paymentTime;
    public String refundNumber;
    public String refundTime;
    /**
     * A boxed Integer, so it stays null until assigned and must be checked before it is unboxed
     * for use as an int.
     */
    public Integer statusBackground;
    public MyOrderLogsChildAdapter child;
    public String ApplyRefundId;
    public String refundOrderAmount;
    public boolean Unpaid;
    public boolean isVideo = true;
    public GetMyOrdersResponse.PayForStudent Student;
}
