/*
 * Carries a status code, a message and a single string as data.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetSmsCodeResponse implements Serializable {
    public int code;
    public String msg;
    public String data;
}
