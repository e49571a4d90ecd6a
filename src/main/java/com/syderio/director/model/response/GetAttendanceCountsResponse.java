/*
 * Carries teacher attendance totals. GetAttendanceData pairs Total with the TeacherAttendance rows
 * in ListObj. In the sample, each row counts Absence, BeLate, Enter and Leave for one teacher.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.TeacherAttendance;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetAttendanceCountsResponse
 */
public class GetAttendanceCountsResponse implements Serializable{

    /**
     * code : 0
     * data : {"ListObj":[{"Absence":0,"BeLate":0,"Enter":0,"Leave":0,"TeacherId":"TeacherId","TeacherName":"TeacherName","Total":0}],"Total":0}
     * msg : string
     */

    public int code;
    public GetAttendanceData data;
    public String msg;

    /**
     * A non-static inner class, bound to an enclosing response.
     */
    public class GetAttendanceData implements Serializable{
        /**
         * ListObj : [{"Absence":0,"BeLate":0,"Enter":0,"Leave":0,"TeacherId":"TeacherId","TeacherName":"TeacherName","Total":0}]
         * Total : 0
         */
        public int Total;
        public ArrayList<TeacherAttendance> ListObj;

    }
}
