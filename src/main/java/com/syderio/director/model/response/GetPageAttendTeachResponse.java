/*
 * Returns one page of AttendanceForTeacherBean items with its PageIndex and Total, wrapped in an
 * inner data class beside a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AttendanceForTeacherBean;

import java.io.Serializable;
import java.util.List;

public class GetPageAttendTeachResponse implements Serializable {

    public int code;
    public String msg;
    public GetPageAttendTeachData data;

    public class GetPageAttendTeachData{

        public int PageIndex;
        public int Total;
        public List<AttendanceForTeacherBean>  ListObj;
    }
}
