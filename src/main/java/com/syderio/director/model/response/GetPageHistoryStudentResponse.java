/*
 * Carries a status code, a message and a page of StudentInfo items with their Total count; this
 * page has no PageIndex field.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageHistoryStudentResponse implements Serializable {
    public int code;
    public String msg;
    public StudentHistory data;

    public class StudentHistory implements Serializable {
        public int Total;
        public ArrayList<StudentInfo> ListObj;
    }
}
