/*
 * Wraps one LeaveRecord from the data package with a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.LeaveRecord;

import java.io.Serializable;

public class GetNewLeaveDetailResponse  implements Serializable {

    public int code;
    public String msg;
    public LeaveRecord data;
}
