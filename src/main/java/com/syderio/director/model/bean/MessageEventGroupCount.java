package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventGroupCount implements Serializable {
    /**
     * All four counts must be given at construction; there is no empty constructor.
     */
    private int workGroupCount;
    private int classGroupCount;
    private int studentGroupCount;
    private int teacherCount;

    /**
     * Argument order is work, class, student, teacher; swapping these same-typed ints still
     * compiles.
     */
    public MessageEventGroupCount(int workGroupCount, int classGroupCount, int studentGroupCount, int teacherCount) {
        super();
        this.workGroupCount = workGroupCount;
        this.classGroupCount = classGroupCount;
        this.studentGroupCount = studentGroupCount;
        this.teacherCount = teacherCount;
    }

    public int getClassGroupCount() {
        return classGroupCount;
    }

    public int getStudentGroupCount() {
        return studentGroupCount;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public int getWorkGroupCount() {
        return workGroupCount;
    }

    public void setClassGroupCount(int classGroupCount) {
        this.classGroupCount = classGroupCount;
    }

    public void setStudentGroupCount(int studentGroupCount) {
        this.studentGroupCount = studentGroupCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    public void setWorkGroupCount(int workGroupCount) {
        this.workGroupCount = workGroupCount;
    }
}
