/*
 * Carries a status code, a message and a page of StudentFileBean items with the total count and no
 * page index.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentFileBean;

import java.io.Serializable;
import java.util.List;

public class GetPageStudentFileResponse implements Serializable {
    public int code;
    public String msg;
    public NextPageDatas data;

    public class NextPageDatas implements Serializable {
        public int Total;// 总个数
        public List<StudentFileBean> ListObj;// 动态list
    }

}
