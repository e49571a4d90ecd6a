/*
 * Stores an id, an int type, content, start and end time strings, and an approval user id in a
 * Serializable object. Its accessors keep the upper-case names of addLeaveRequest, such as
 * getCONTENT and getSTUDENT_ID, while the fields use mixed case, so accessor names and field names
 * differ.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class addMyLeaveRequest implements Serializable {
    private String Id;
    private int Type;
    private String Content;
    private String StarTime;
    private String EndTime;
    private String ApprovalUserId;

    public addMyLeaveRequest(String id, int type, String content, String starTime, String endTime, String approvalUserId) {
        Id = id;
        Type = type;
        Content = content;
        StarTime = starTime;
        EndTime = endTime;
        ApprovalUserId = approvalUserId;
    }

    public String getApprovalUserId() {
        return ApprovalUserId;
    }

    public String getCONTENT() {
        return Content;
    }

    public String getENDTIME() {
        return EndTime;
    }

    public String getSTARTIME() {
        return StarTime;
    }

    /**
     * Returns the Id field; there is no getId, so this is the only reader of that value.
     */
    public String getSTUDENT_ID() {
        return Id;
    }

    public int getTYPE() {
        return Type;
    }

    public void setApprovalUserId(String approvalUserId) {
        ApprovalUserId = approvalUserId;
    }

    public void setCONTENT(String CONTENT) {
        this.Content = CONTENT;
    }

    public void setENDTIME(String ENDTIME) {
        this.EndTime = ENDTIME;
    }

    public void setSTARTIME(String STARTIME) {
        this.StarTime = STARTIME;
    }

    public void setSTUDENT_ID(String STUDENT_ID) {
        this.Id = STUDENT_ID;
    }

    public void setTYPE(int TYPE) {
        this.Type = TYPE;
    }
}
