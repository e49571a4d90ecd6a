/*
 * One teacher's name, post and image path, with an integer count for each attendance outcome, such
 * as late or absent.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class TeacherAttendance implements Serializable {
    public String Id;
    public String ImgPath;
    public String Name;
    public String Post;
    public int DisNormalCount;
    public int LeavedCount;
    public int LeaveEarlyCount;
    public int NormalCount;
    public int AbsenceCount;
    public int LateCount;
}
