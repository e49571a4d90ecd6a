/*
 * Serializable record of an int error code, an error string, a code string and a statu string. All
 * four are public and set by the four-argument constructor.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventWX implements Serializable {
    public MessageEventWX(int errCode, String errStr, String code,String statu) {
        this.errCode = errCode;
        this.errStr = errStr;
        this.code = code;
        this.statu = statu;
    }

    public int errCode;
    public String errStr;
    public String code;
    public String statu;
}
