/*
 * Serializable holder for one leave record: ids, the person's name, start and end strings, a type,
 * content text and a status, all as public fields.
 */
package com.syderio.director.model.data;

import java.io.Serializable;

public class TeacherLeaveRecord implements Serializable {

    public String leaveId;
    public String uId;
    public String personName;
    public String startime;
    public String endtime;
    public int type;
    public String content;
    public int status;
}
