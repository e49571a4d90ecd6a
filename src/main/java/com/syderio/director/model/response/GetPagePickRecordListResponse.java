/*
 * Carries a status code, a message and a page of PickRecord items, taken from the model data
 * package rather than bean, with a Total count.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.PickRecord;

import java.io.Serializable;
import java.util.List;

public class GetPagePickRecordListResponse implements Serializable {
    public int code;
    public String msg;
    public PickRecordData data;

    public class PickRecordData implements Serializable {
        public int Total;
        public List<PickRecord> ListObj;
    }

}
