/*
 * Carries a code, a message and a list of per-class records, each holding a class key, a class
 * name, a grade and two integer counts.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetFeederStatusResponse implements Serializable {

    public int code;
    public String msg;
    public List<ClassCount> data;

    public class ClassCount implements Serializable{

        public String ClassId;
        public String ClassName;
        public int ApprovalNum;
        public int NotApprovalNum;
        public int Grade;
    }
}
