/*
 * Holds a numeric code, a message and a LeaveRecordDate payload, like LeaveRecordResponse.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.LeaveRecordDate;

import java.io.Serializable;

public class TeacherLeaveRecordResponse implements Serializable {

    public int code;
    public String msg;

    public LeaveRecordDate data;

}
