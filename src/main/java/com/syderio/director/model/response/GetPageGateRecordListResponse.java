/*
 * Holds a Total and a list of RecordBean items in an inner RecordData object, beside a code and a
 * message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.RecordBean;

import java.io.Serializable;
import java.util.List;

public class GetPageGateRecordListResponse implements Serializable {

    public int code;
    public String msg;
    public RecordData data;


    public class RecordData implements Serializable {

        public int Total;
        public List<RecordBean> ListObj;
    }
}
