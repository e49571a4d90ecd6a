/*
 * Holds a numeric code, a message and a payload with an ArrayList of WorkExtraBean entries and a
 * total count.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.WorkExtraBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OvertimeWorkManageResponse implements Serializable {

    public int code;
    public String msg;
    public OvertimeWorkData data;

    public class OvertimeWorkData implements Serializable {

        public ArrayList<WorkExtraBean> ListObj;
        public int Total;
    }
}
