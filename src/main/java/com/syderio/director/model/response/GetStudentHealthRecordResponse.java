/*
 * Carries a status code, a message and one page of StedentHealthBean records with PageIndex and
 * Total; it has the same shape as GetPageHealthRecordResponse.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StedentHealthBean;

import java.io.Serializable;
import java.util.List;

public class GetStudentHealthRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetStudentHealthRecordData data;

    public class GetStudentHealthRecordData implements Serializable {
        public int PageIndex;
        public int Total;
        public List<StedentHealthBean> ListObj;
    }
}
