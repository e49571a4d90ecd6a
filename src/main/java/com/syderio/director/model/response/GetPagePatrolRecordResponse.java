/*
 * Carries a status code, a message and a data object that wraps a list of SchoolInspectionBean
 * items, with no total or page index beside it.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.SchoolInspectionBean;

import java.io.Serializable;
import java.util.List;

public class GetPagePatrolRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetPagePatrolRecordData data;

    public class GetPagePatrolRecordData implements Serializable {
        public List<SchoolInspectionBean> ListObj;
    }
}
