/*
 * Stores a student id, class id, image string, name, birthday, int sex and address in a
 * Serializable object. A seven-argument constructor sets them all, and each has its own getter and
 * setter.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class updateStudentDetailRequest implements Serializable {
    private String StudentID;
    private String ClassId;
    private String Img;
    private String StudentName;
    /**
     * Birthday is kept as text and not parsed or validated here.
     */
    private String Birthday;
    private int Sex;
    private String Address;

    /**
     * Parameters reuse the field names, so each assignment needs this.; dropping it would leave
     * the field null or 0. Six of the seven are String, so only Sex is type-checked by position.
     */
    public updateStudentDetailRequest(String StudentID, String ClassId, String Img, String StudentName, String Birthday, int Sex, String Address) {
        this.StudentID = StudentID;
        this.ClassId = ClassId;
        this.Img = Img;
        this.StudentName = StudentName;
        this.Birthday = Birthday;
        this.Sex = Sex;
        this.Address = Address;
    }

    public String getAddress() {
        return Address;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getImg() {
        return Img;
    }

    public int getSex() {
        return Sex;
    }

    public String getStudentID() {
        return StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public void setStudentID(String StudentID) {
        this.StudentID = StudentID;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }
}
