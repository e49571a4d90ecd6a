/*
 * Holds a code, a message and a payload of eight string fields; TimeStamp is kept as a String, not
 * a number.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class UnifiedOrderResponse implements Serializable {

    public int code;
    public String msg;
    public UnifiedOrderBean data;

    public class UnifiedOrderBean {

        public String AppId;
        public String Package;
        public String PaymentNumber;
        public String PartnerId;
        public String NonceStr;
        public String PrepayId;
        public String TimeStamp;
        public String Sign;
    }
}
