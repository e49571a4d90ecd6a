/*
 * Serializable order record with name, number, state, payment, merchant and refund fields. It uses
 * nested GetMyOrdersResponse types for the student and the list of charge details.
 */
package com.syderio.director.model.bean;

import com.syderio.director.model.response.GetMyOrdersResponse;

import java.io.Serializable;
import java.util.List;

public class MyOrderListObj implements Serializable {
    public String Name;
    public String OrderNumber;
    public String PaymentNumber;
    public int State;
    public String  StateText;
    public String PaymentMethod;
    public String MerchantName;
    public String PaymentTime;
    public String MerchantAccountNo;
    public String PayerName;
    public String ApplyRefundId;
    public String RefundNumber;
    public String RefundTime;
    public int Type;
    public GetMyOrdersResponse.PayForStudent Student;
    public List<GetMyOrdersResponse.ChargeDetail> ChargeDetails;
    public boolean Unpaid;
    public long OrderAmount;
    public long Amount;
	public String TimeSpan;
	/**
	 * A boxed Long, unlike the primitive OrderAmount and Amount, so it can be null and must be
	 * checked before unboxing.
	 */
	public Long RefundAmount;
}
