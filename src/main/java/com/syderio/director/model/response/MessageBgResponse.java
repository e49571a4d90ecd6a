/*
 * Holds a numeric code, a message and a payload with a total count and a List of MessagePoster
 * entries.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MessagePoster;

import java.io.Serializable;
import java.util.List;

public class MessageBgResponse implements Serializable {

    public int code;
    public String msg;
    public MessageBgData data;

    public class MessageBgData implements Serializable {

        public int Total;
        public List<MessagePoster> ListObj;
    }
}
