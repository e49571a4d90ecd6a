/*
 * Gathers an album id, title, int type, remark, class id, student id, int level and two string
 * lists into one Serializable object. No constructor is declared, so Java supplies a no-argument
 * one, and every field starts as null or 0 until its setter runs.
 */
package com.syderio.director.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateAlyAlbumRequest implements Serializable {
    private String AlbumId;
    private String Title;
    private int Type;
    private String Remark;
    private String ClassId;
    private String StudentId;
    private int Level;
    /**
     * ImageIds and ImgPaths are separate lists; nothing here ties their sizes or order together,
     * and both are null until set.
     */
    private ArrayList<String> ImageIds;
    private ArrayList<String> ImgPaths;

    public String getAlbumId() {
        return AlbumId;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<String> getImageIds() {
        return ImageIds;
    }

    public ArrayList<String> getImgPaths() {
        return ImgPaths;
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

    public int getType() {
        return Type;
    }

    public void setAlbumId(String AlbumId) {
        this.AlbumId = AlbumId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up in
     * this request and in getImageIds.
     */
    public void setImageIds(ArrayList<String> ImageIds) {
        this.ImageIds = ImageIds;
    }

    public void setImgPaths(ArrayList<String> ImgPaths) {
        this.ImgPaths = ImgPaths;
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

    public void setType(int Type) {
        this.Type = Type;
    }
}
