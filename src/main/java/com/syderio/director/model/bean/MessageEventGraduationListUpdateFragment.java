/*
 * Carries an int and an optional list of updated student details for a graduation list update.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.List;

public class MessageEventGraduationListUpdateFragment implements Serializable {

    /**
     * getMessage and setMessage read and write this field, although setMessage names its parameter
     * messageType.
     */
    private int messageCount;
    private List<StudentDetailInfo> studentDetailInfos;//更新的数据

    /**
     * Leaves studentDetailInfos null, so readers must check it before iterating.
     */
    public MessageEventGraduationListUpdateFragment(int messageCount) {
        super();
        this.messageCount = messageCount;
    }

    /**
     * Keeps the caller's list reference, so changes the sender makes to the list afterwards are
     * seen by the receiver.
     */
    public MessageEventGraduationListUpdateFragment(int messageCount, List<StudentDetailInfo> studentDetailInfos) {
        super();
        this.messageCount = messageCount;
        this.studentDetailInfos = studentDetailInfos;
    }

    public int getMessage() {
        return messageCount;
    }

    public List<StudentDetailInfo> getStudentDetailInfos() {
        return studentDetailInfos;
    }

    public void setMessage(int messageType) {
        this.messageCount = messageType;
    }

    public void setStudentDetailInfos(List<StudentDetailInfo> studentDetailInfos) {
        this.studentDetailInfos = studentDetailInfos;
    }
}
