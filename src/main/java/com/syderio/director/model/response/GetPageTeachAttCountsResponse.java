/*
 * Carries a status code, a message and a page of AttCountsBean rows with a Total count;
 * GetTeachAttCountResponse carries one set of counters instead of rows.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AttCountsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageTeachAttCountsResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageTeachAttCountsData data;

    public class GetPageTeachAttCountsData implements Serializable {
        public int Total;
        public ArrayList<AttCountsBean> ListObj;
    }
}
