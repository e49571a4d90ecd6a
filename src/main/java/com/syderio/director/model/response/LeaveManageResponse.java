/*
 * Holds a numeric code, a message and a LeaveRecordDate payload object.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.LeaveRecordDate;

import java.io.Serializable;

public class LeaveManageResponse implements Serializable {

    public int code;
    public String msg;

    public LeaveRecordDate data;
}
