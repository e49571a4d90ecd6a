/*
 * Returns a Total and a list of orders. Each MyOrder carries its amount, payment and merchant
 * details, a state with its text, a list of charge items and the student it was paid for.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyOrdersResponse  implements Serializable {


    public int code;
    public String msg;
    public MyOrderData data;


    public class MyOrderData{
        public int Total;
        public ArrayList<MyOrder> ListObj;
    }

    public class MyOrder implements Serializable{

        public String Name;
        public String TimeSpan;
        /**
         * Amount is a long, which is wider than the int Amount on each ChargeDetail.
         */
        public long Amount;

        public ArrayList<ChargeDetail> ChargeDetails;
        public int State;
        public String StateText;
        public boolean Unpaid;//是否是未支付

        public String MerchantName;
        public String MerchantAccountNo;
        public String PaymentMethod;
        public String PaymentTime;
        public String PaymentNumber;
        public String OrderNumber;
        public String PayerName;
        public int Type;
        public PayForStudent Student;

        /**
         * Visible has no initial value here, so it starts as false on construction.
         */
        public boolean Visible;
    }

    public class ChargeDetail implements Serializable {

        public String Name;
        public int Amount;
    }

    public class PayForStudent implements Serializable{

        public String Name;
        public String ClassName;
        public String HeadImgPath;
    }
}
