/*
 * Serializable attendance row for one staff member, with state and state time as strings and an
 * attached leave record.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AttendanceForTeacherBean implements Serializable {
    public String Id;
    public String ImgPath;
    public String LeaveId;
    public String Name;
    public String RoleName;
    public String State;
    public String StateTime;
    public DialogLeaveBean leaveInfo;
}
