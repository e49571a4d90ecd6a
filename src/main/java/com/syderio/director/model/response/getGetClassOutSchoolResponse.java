/*
 * Holds a code, a message and a List of per-class entries with in-school and out-of-school counts,
 * class id, name and grade.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class getGetClassOutSchoolResponse implements Serializable {

    public int code;

    public String msg;

    public List<ClassCount> data;

    public class ClassCount implements Serializable {

        public String ClassId;

        public String ClassName;
        public int InSchoolNum;
        public int Grade;
        public int OutSchoolNum;
    }
}
