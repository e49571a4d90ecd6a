/*
 * Holds a numeric code, a message and a payload carrying its own State and Message.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class PaymentSuccessResponse implements Serializable {

    public int code;
    public String msg;
    public PaymentSuccessBean data;

    public class PaymentSuccessBean {

        public int State;
        public String Message;
    }
}
