/*
 * Holds a code, a message and a List of per-class entries with arrived and not-arrived counts,
 * class id, name and grade.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class getClassAttendanceStatisticsResponse implements Serializable {

    public int code;
    public String msg;
    public List<ClassCount> data;

    public class ClassCount implements Serializable {

        public int ArrivedNum;
        public String ClassId;
        public int NotArrivedNum;
        public String ClassName;
        public int Grade;
    }
}
