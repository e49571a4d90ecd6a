/*
 * Links a list of image ids to one student in one class, set through the constructor and kept with
 * getters and setters.
 */
package com.syderio.director.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateAlyStudentImageRequest implements Serializable {

    /**
     * 班级主键
     */
    private String ClassId;

    /**
     * 学生主键
     */
    private String StudentId;

    /**
     * 照片id集合
     */
    private ArrayList<String> ImageIds;

    /**
     * Order is class id, student id, image ids; both ids are strings, so a swap compiles. The list
     * is kept by reference, so later changes the caller makes to it are visible here.
     */
    public CreateAlyStudentImageRequest(String ClassId, String StudentId, ArrayList<String> ImageIds) {
        this.ClassId = ClassId;
        this.StudentId = StudentId;
        this.ImageIds = ImageIds;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<String> getImageIds() {
        return ImageIds;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public void setImageIds(ArrayList<String> ImageIds) {
        this.ImageIds = ImageIds;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

}
