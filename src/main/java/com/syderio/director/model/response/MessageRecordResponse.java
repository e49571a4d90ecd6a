/*
 * Holds a numeric code, a message and a payload with a total count and an ArrayList of
 * MessageRecord entries.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.MessageRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageRecordResponse implements Serializable {

    public int code;
    public String msg;
    public MessageRecordDate data;

    public class MessageRecordDate implements Serializable {

        public int Total;
        public ArrayList<MessageRecord> ListObj;
    }
}
