/*
 * Holds a code, a message and a payload with a grade, two ids, a name, a MyTeachers list and a
 * StudentDetailInfo list.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MyTeachers;
import com.syderio.director.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolInfoResponse implements Serializable {

    public int code;
    public String msg;
    public MyClassDetaiInfo data;


    /**
     * Non-static inner class, so instances refer to their enclosing response.
     */
    public class MyClassDetaiInfo implements Serializable {
        public int Grade;
        public String Class_id;
        public String School_id;
        public String ClassName;
        public ArrayList<MyTeachers> Teachers;
        public ArrayList<StudentDetailInfo> Students;
    }
}
