/*
 * Carries a list position together with a StudentInfo as one serializable event object. The
 * constructor sets both values, and the setters can replace either one later.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * 传递消息的实体类
 */
public class MessageEventUpdateStudent implements Serializable {
    private int position;
    private StudentInfo studentInfo;

    public MessageEventUpdateStudent(int position, StudentInfo studentInfo) {
        this.position = position;
        this.studentInfo = studentInfo;
    }

    /**
     * Returns the position field, either the one given to the constructor or the one last set
     * through setMessage.
     */
    public int getMessage() {
        return position;
    }

    public void setMessage(int position) {
        this.position = position;
    }
    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
    }
}
