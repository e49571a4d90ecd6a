/*
 * Returns a class's paid and unpaid students as two lists of the same StudentsBean type, plus an
 * IsRemind flag.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderClassDetailResponse  implements Serializable {

    public int code;
    public String msg;
    public GetOrderClassDetailData data;


    public  class GetOrderClassDetailData{

        public boolean IsRemind;
        public List<StudentsBean> PaidStudents;
        public List<StudentsBean> UnpaidStudents;
    }

    /**
     * Both student lists use this one type, so changing it affects paid and unpaid entries alike.
     */
    public class StudentsBean{

        public String ID;
        public String Name;
        public String HeadImgPath;

    }
}
