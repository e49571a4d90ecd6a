/*
 * Lists refund records, each with refund and order amounts held as longs, payment and merchant
 * details, an integer state, and the student as a plain string.
 */
package com.syderio.director.model.response;

import java.util.List;

public class GetMyRefundRecordResponse {


    public int code;
    public String msg;
    public List<RefundRecordBean> data;



    public static class RefundRecordBean{

        public long RefundAmount;
        public int Type;
        public String RefundTime;
        public String Name;
        public String PayerName;
        public String MerchantAccountNo;
        public String MerchantName;
        public int State;
        public String PaymentMethod;
        public String OrderNumber;
        public String RefundNumber;
        public long OrderAmount;
        public String Student;
        /**
         * Visible is set to false explicitly, which is also the default value of a boolean field.
         */
        public boolean Visible = false;
    }
}
