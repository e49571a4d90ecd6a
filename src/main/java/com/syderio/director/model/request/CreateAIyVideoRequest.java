/*
 * Describes a video to create: an AId, title, remark, class, student, level and play path.
 * PlayPath is set only through the constructor; it has neither a getter nor a setter.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class CreateAIyVideoRequest implements Serializable {

    /**
     * 二次同步上传从服务端获取    (传普通表录像则为空)
     */
    private String AId;

    /**
     * 视频名称
     */
    private String Title;

    /**
     * 视频备注
     */
    private String Remark;

    /**
     * 班级主键（当权限为3时，必填）（传普通表录像则不用填写）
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
     * 视频播放地址（普通表录像则必填）
     */
    private String PlayPath;

    /**
     * AId and PlayPath, both strings, lead the parameter list, so they can be swapped without a
     * compile error. Title, remark, class id, student id and level follow.
     */
    public CreateAIyVideoRequest(String AId, String PlayPath, String title, String remark, String classId, String studentId, int level) {
        this.AId = AId;
        this.Title = title;
        this.Remark = remark;
        this.ClassId = classId;
        this.StudentId = studentId;
        this.Level = level;
        this.PlayPath = PlayPath;
    }

    public String getAId() {
        return AId;
    }

    public String getClassId() {
        return ClassId;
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

    public void setAId(String AId) {
        this.AId = AId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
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
