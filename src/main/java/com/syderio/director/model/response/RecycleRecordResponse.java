/*
 * Holds a numeric code, a message and a payload with a total count and a List of ReplyRecord
 * entries.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ReplyRecord;

import java.io.Serializable;
import java.util.List;

public class RecycleRecordResponse implements Serializable {

    public int code;
    public String msg;
    public ReplyRecordDate data;


    public class ReplyRecordDate {

        public int Total;
        public List<ReplyRecord> ListObj;
    }
}
