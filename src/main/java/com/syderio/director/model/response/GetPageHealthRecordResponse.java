/*
 * Carries a status code, a message and one page of StedentHealthBean records, together with the
 * page index and a total count.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StedentHealthBean;

import java.io.Serializable;
import java.util.List;

public class GetPageHealthRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageHealthRecordResponseData data;

    public class GetPageHealthRecordResponseData implements Serializable {
        public int PageIndex;
        public int Total;
        public List<StedentHealthBean> ListObj;
    }

}
