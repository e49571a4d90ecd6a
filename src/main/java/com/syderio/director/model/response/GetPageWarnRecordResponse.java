/*
 * Carries a status code, a message and one page of WarnRecordBean entries, with a PageIndex and a
 * Total count alongside.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.WarnRecordBean;

import java.io.Serializable;
import java.util.List;

public class GetPageWarnRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageWarnRecordData data;

    public class GetPageWarnRecordData implements Serializable {
        public int PageIndex;
        public int Total;
        public List<WarnRecordBean> ListObj;
    }
}
