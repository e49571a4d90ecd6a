/*
 * Carries a status code, a message and one page of GetPagePersonRecordBean items with its
 * PageIndex and Total.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.GetPagePersonRecordBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPagePersonRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageVisitorData data;

    /**
     * Named GetPageVisitorData, but here it holds person-record items, not visitor beans.
     */
    public class GetPageVisitorData {
        public int PageIndex;
        public int Total;
        public ArrayList<GetPagePersonRecordBean> ListObj;
    }
}
