/*
 * Nests data in two levels: each grade entry holds a name, a grade number and a list of
 * ClassListBean key and name pairs, beside a code and a message.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetGradeClassesResponse  implements Serializable  {


    public int code;
    public String msg;
    public List<GetGradeClassesData> data;

    public class GetGradeClassesData
    {
        public String Name;
        public int GradeNum;
        public List<ClassListBean> ClassList;
    }

    public class ClassListBean
    {
        public String Key;

        public String Name;

    }
}
