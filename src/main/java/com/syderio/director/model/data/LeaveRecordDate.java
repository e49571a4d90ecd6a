/*
 * One page of leave results: the Total count and the LeaveManage items in ListObj.
 */
package com.syderio.director.model.data;

import java.io.Serializable;
import java.util.List;

public class LeaveRecordDate implements Serializable {
    /**
     *  "Total": 1,
     "ListObj": [{}]
     * */
    public int Total;
    public List<LeaveManage> ListObj;
}
