/*
 * Holds a video id, title, remark, class id, student id and level in a Serializable object filled
 * through setters. With no declared constructor, a new instance has null strings and Level 0, so
 * any field left unset reads as that default.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class UpdateAlyVideoRequest implements Serializable {
    private String Id;
    private String Title;
    private String Remark;
    private String ClassId;
    private String StudentId;
    /**
     * Level is a primitive int, so it cannot be absent: an unset level reads as 0.
     */
    private int Level;

    public String getClassId() {
        return ClassId;
    }

    public String getId() {
        return Id;
    }

    public int getLevel() {
        return Level;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getTitle() {
        return Title;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
