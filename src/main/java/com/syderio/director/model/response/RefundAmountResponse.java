/*
 * Holds a code, a message and a payload of a long Amount and a Sign string.
 */
package com.syderio.director.model.response;

public class RefundAmountResponse {

    public int code;
    public String msg;
    public RefundAmountBean data;

    public static class RefundAmountBean {

        public long Amount;
        public String Sign;
    }
}
