/*
 * Holds a code, a message and a boolean payload, false by default.
 */
package com.syderio.director.model.response;

public class WeekCookBookOperateResponse {

    public int code;
    public String msg;
    public boolean data;

}
