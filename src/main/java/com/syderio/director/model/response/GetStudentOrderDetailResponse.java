/*
 * Carries a status code, a message and one order's details: merchant, student, payment method and
 * number, time, payer, amount, and separate lists of cost and deduction items.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetStudentOrderDetailResponse implements Serializable {

    public int code;
    public String msg;
    public GetStudentOrderDetailData data;

    public class GetStudentOrderDetailData {
        public String MerchantName;
        public String MerchantNumber;
        public String StudentName;
        public String PaymentMethod;
        public String PaymentNumber;
        public String OrderName;
        /**
         * Held as a whole-number long, like each item's Amount below.
         */
        public long PaymentAmount;
        public String PaymentTime;
        public String PayerName;
        public List<ItemsBean> CostItems;
        public List<ItemsBean> DeductionItems;
    }

    public class ItemsBean {
        public String ItemName;// 缴费项目名称
        public long Amount;// 缴费金额
    }
}
