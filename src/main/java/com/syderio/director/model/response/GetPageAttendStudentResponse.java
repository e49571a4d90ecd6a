/*
 * Holds a Total and an ArrayList of AttendStudentBean items in an inner AttendStudentData object,
 * with a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AttendStudentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageAttendStudentResponse {


    public int code;
    public String msg;
    public AttendStudentData data;

    public class AttendStudentData implements Serializable{

        public int Total;
        public ArrayList<AttendStudentBean> ListObj;
    }

}
