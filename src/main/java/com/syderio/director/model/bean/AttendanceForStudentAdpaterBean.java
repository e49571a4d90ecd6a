/*
 * Serializable attendance row for one student: class, head image, phone list, an int type and an
 * attached DialogLeaveBean.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceForStudentAdpaterBean implements Serializable {
    public String ClassName;
    public String HeadImg;
    public String ID;
    public boolean IsArtificial;
    public List<PhoneBean> PhoneList;
    public int type;
    public String Name;
    public DialogLeaveBean leaveInfo;
}
