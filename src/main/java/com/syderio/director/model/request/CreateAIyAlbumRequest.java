/*
 * Describes an album to create from a set of image ids: type, title, remark, a sorting flag, and a
 * class id or student id with a level. Fields are private and filled by the single constructor;
 * each one has a matching getter and setter.
 */
package com.syderio.director.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateAIyAlbumRequest implements Serializable {

    /**
     * 类型 （0表示百度相册）
     */
    private int Type;

    /**
     * 相册名称
     */
    private String Title;

    /**
     * 备注信息
     */
    private String Remark;

    /**
     * 班级主键（当权限为3时，必填）
     */
    private String ClassId;

    /**
     * 学生主键（当权限为4时，必填）
     */
    private String StudentId;

    /**
     * 分级(当权限为4时，必填)
     */
    private int Level;

    /**
     * 照片id集合
     */
    private ArrayList<String> ImageIds;

    /**
     * 是否不需要分类 1不需要0需要分类
     */
    private int ToNotSorting;

    /**
     * ToNotSorting comes second, right after type, unlike the field order; both are ints, so
     * swapping them compiles. Title and remark follow, then class id, student id, level and the id
     * list.
     */
    public CreateAIyAlbumRequest(int type, int ToNotSorting, String title, String remark, String classId, String studentId, int level, ArrayList<String> imageIds) {
        this.Type = type;
        this.Title = title;
        this.Remark = remark;
        this.ClassId = classId;
        this.StudentId = studentId;
        this.Level = level;
        // The id list is stored by reference, not copied, so the caller's later edits to it are
        // visible here.
        this.ImageIds = imageIds;
        this.ToNotSorting = ToNotSorting;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<String> getImageIds() {
        return ImageIds;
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

    public int getToNotSorting() {
        return ToNotSorting;
    }

    public int getType() {
        return Type;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public void setImageIds(ArrayList<String> ImageIds) {
        this.ImageIds = ImageIds;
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

    public void setToNotSorting(int ToNotSorting) {
        this.ToNotSorting = ToNotSorting;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

}
