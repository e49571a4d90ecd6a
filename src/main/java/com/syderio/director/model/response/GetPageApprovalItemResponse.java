/*
 * Wraps one LeaveRecordDate from the data package as the payload.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.LeaveRecordDate;

import java.io.Serializable;

public class GetPageApprovalItemResponse  implements Serializable {


    public int code;
    public String msg;

    public LeaveRecordDate data;
}
