/*
 * Carries a status code, a message and one page of ApprovalRecondBean records together with the
 * page index and the total count.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ApprovalRecondBean;

import java.io.Serializable;
import java.util.List;

public class GetPageTeachAttendBillResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageTeachAttendBillData data;

    public class GetPageTeachAttendBillData {
        public int PageIndex;
        public int Total;
        public List<ApprovalRecondBean> ListObj;
    }
}
