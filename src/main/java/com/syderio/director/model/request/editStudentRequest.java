/*
 * Groups a school id, a class id and a list of student ids in a Serializable object set by one
 * constructor.
 */
package com.syderio.director.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class editStudentRequest implements Serializable{
    private String SchoolId;
    private String ClassId;
    private ArrayList<String> StudentIds;

    /**
     * Keeps the given list by reference, so adding or removing ids from it afterwards changes what
     * getStudentIds returns; a null list stays null.
     */
    public editStudentRequest(String SchoolId, String ClassId, ArrayList<String> StudentIds) {
        this.SchoolId = SchoolId;
        this.ClassId = ClassId;
        this.StudentIds = StudentIds;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public ArrayList<String> getStudentIds() {
        return StudentIds;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public void setStudentIds(ArrayList<String> StudentIds) {
        this.StudentIds = StudentIds;
    }
}
