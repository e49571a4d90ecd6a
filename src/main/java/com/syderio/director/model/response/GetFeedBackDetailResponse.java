/*
 * Wraps one ReplyRecord as data, next to a numeric code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ReplyRecord;

import java.io.Serializable;

public class GetFeedBackDetailResponse implements Serializable {

    public int code;
    public String msg;
    public ReplyRecord data;
}
