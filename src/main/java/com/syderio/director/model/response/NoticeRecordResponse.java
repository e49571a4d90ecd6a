/*
 * Holds a numeric code, a message and a payload with a total count and a List of Notice entries.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.Notice;

import java.io.Serializable;
import java.util.List;

public class NoticeRecordResponse implements Serializable {

    public int code;
    public String msg;
    public NoticeRecordDate data;

    public class NoticeRecordDate implements Serializable {

        public int Total;
        public List<Notice> ListObj;
    }
}
