/*
 * Carries a status code, a message and a page of GetPageVisitorBean items with PageIndex and
 * Total; it is shaped like GetPagePersonRecordResponse but holds visitor beans.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.GetPageVisitorBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageVisitorResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageVisitorData data;

    public class GetPageVisitorData {
        public int PageIndex;
        public int Total;
        public ArrayList<GetPageVisitorBean> ListObj;
    }
}
