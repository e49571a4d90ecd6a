/*
 * Serializable approval record: approver id and reason, int status, attend state and type, and
 * date strings for the entry.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class ApprovalRecondBean implements Serializable {
    public String ApprovalReason;
    public int ApprovalStatus;
    public String ApprovalUserId;
    public int AttendState;
    public String CreateTime;
    public String Date;
    public String Id;
    public String NewTime;
    public String PersonName;
    public String Reason;
    public int Type;
}
