/*
 * Serializable request item with applicant and approver ids and names, a time range as strings,
 * and int status and type codes.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class ApprovelItemBean implements Serializable {
    public String ApprovalUser;
    public String ApprovalUserId;
    public String Content;
    public String CreateTime;
    public String EndTime;
    /**
     * An int, so fractional hours cannot be stored here.
     */
    public int Hours;
    public String Id;
    public int LevaveType;
    public String Reason;
    public String StarTime;
    public int Status;
    public int Type;
    public String UserId;
    public String UserName;
}
