/*
 * Serializable attendance record with upper-case public fields, five strings and an int TYPE.
 * Values are assigned directly, with no validation.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MyAttendance implements Serializable {
    public String ATTENDANCE_ID;
    public String CONTENT;
    public String IMGPATH;
    public String CREATETIME;
    public String STUDENTNAME;
    public int TYPE;
}
