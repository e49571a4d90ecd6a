/*
 * Holds start and end time strings, a float hour count, an approval user id and content in a
 * Serializable object, filled by one five-argument constructor.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class addOvertimeWorkRequest implements Serializable {
    private String StarTime;
    private String EndTime;
    /**
     * A float keeps about seven significant digits: 1.5 is stored exactly, but 0.1 is only
     * approximated.
     */
    private float Hours;
    private String ApprovalUserId;
    private String Content;

    /**
     * Arguments come in the order content, hours, start, end, approver, not in field order; start
     * and end are both String, so swapping them compiles.
     */
    public addOvertimeWorkRequest(String content, float hours, String starTime, String endTime, String approvalUserId) {
        Content = content;
        Hours = hours;
        StarTime = starTime;
        EndTime = endTime;
        ApprovalUserId = approvalUserId;
    }

    public String getApprovalUserId() {
        return ApprovalUserId;
    }

    public String getContent() {
        return Content;
    }

    public String getEndTime() {
        return EndTime;
    }

    public float getHours() {
        return Hours;
    }

    public String getStarTime() {
        return StarTime;
    }

    public void setApprovalUserId(String approvalUserId) {
        ApprovalUserId = approvalUserId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setHours(float hours) {
        Hours = hours;
    }

    public void setStarTime(String starTime) {
        StarTime = starTime;
    }
}
