/*
 * Stores a student id, an int type, content text, and start and end time strings in a Serializable
 * object. Its accessors reuse the upper-case field names, as in getSTUDENT_ID.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class addLeaveRequest implements Serializable {
    private String STUDENT_ID;
    private int TYPE;
    private String CONTENT;
    /**
     * Start and end are kept as raw strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String STARTIME;
    private String ENDTIME;

    /**
     * Parameter names equal field names, so this. is needed on each line.
     */
    public addLeaveRequest(String STUDENT_ID, int TYPE, String CONTENT, String STARTIME, String ENDTIME) {
        this.STUDENT_ID = STUDENT_ID;
        this.TYPE = TYPE;
        this.CONTENT = CONTENT;
        this.STARTIME = STARTIME;
        this.ENDTIME = ENDTIME;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getENDTIME() {
        return ENDTIME;
    }

    public String getSTARTIME() {
        return STARTIME;
    }

    public String getSTUDENT_ID() {
        return STUDENT_ID;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public void setENDTIME(String ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public void setSTARTIME(String STARTIME) {
        this.STARTIME = STARTIME;
    }

    public void setSTUDENT_ID(String STUDENT_ID) {
        this.STUDENT_ID = STUDENT_ID;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }
}
