/*
 * Holds a numeric code, a message and a payload with a total count and an ArrayList of StudentInfo
 * items.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentListResponse implements Serializable {

    public int code;
    public String msg;
    public StudentDatas data;


    public class StudentDatas implements Serializable {

        public int Total;
        public ArrayList<StudentInfo> ListObj;
    }
}
