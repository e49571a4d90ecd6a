/*
 * Serializable class record naming the headmaster, deputy head and nurse, each with id, image and
 * phone, plus a student list.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassInfo implements Serializable {
    public String ClassName;
    public String Class_id;
    public String Deputyhead;
    public String DeputyheadId;
    public String DeputyheadImage;
    public String DeputyheadPhone;
    public String Headmaster;
    public String HeadmasterId;
    public String HeadmasterImage;
    public String HeadmasterPhone;
    public String Nurse;
    public String NurseId;
    public String NurseImage;
    public String NursePhone;
    public String School_id;
    public ArrayList<StudentDetail> Students;

    /**
     * StudentDetail is an inner, non-static class, so each instance holds a reference to an
     * enclosing ClassInfo and cannot be created without one.
     */
    public class StudentDetail {
        public String ImgUrl;
        public String StudentId;
        public String StudentName;
    }
}
