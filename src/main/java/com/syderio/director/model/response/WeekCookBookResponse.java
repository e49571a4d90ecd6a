/*
 * Holds a code, a message and a plain String payload.
 */
package com.syderio.director.model.response;

public class WeekCookBookResponse {

    public int code;
    public String msg;
    public String data;

}
