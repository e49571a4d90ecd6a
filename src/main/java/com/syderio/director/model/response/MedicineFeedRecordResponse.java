/*
 * Holds a numeric code, a message and a payload with a total count and a List of
 * MedicineFeedRecord entries.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.MedicineFeedRecord;

import java.io.Serializable;
import java.util.List;

public class MedicineFeedRecordResponse implements Serializable {

    public int code;
    public String msg;
    public MedicineFeedRecordData data;

    public class MedicineFeedRecordData implements Serializable {

        public int Total;
        public List<MedicineFeedRecord> ListObj;
    }
}
