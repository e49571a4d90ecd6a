/*
 * Holds a school id, an int grade and a class name in a Serializable object that can be built
 * empty or fully.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class addClassRequest implements Serializable {
    private String SchoolId;
    private int Grade;
    private String ClassName;

    /**
     * Leaves SchoolId and ClassName null and Grade 0 until setters run; declaring it keeps a
     * no-argument constructor alongside the three-argument one.
     */
    public addClassRequest() {

    }

    public String getClassName() {
        return ClassName;
    }

    public int getGrade() {
        return Grade;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public void setGrade(int Grade) {
        this.Grade = Grade;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public addClassRequest(String SchoolId, int Grade, String ClassName) {
        this.SchoolId = SchoolId;
        this.Grade = Grade;
        this.ClassName = ClassName;
    }
}
