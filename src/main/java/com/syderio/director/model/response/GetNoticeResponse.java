/*
 * Wraps one MessageRecord from the data package as the payload.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.MessageRecord;

import java.io.Serializable;

public class GetNoticeResponse implements Serializable {


    public int code;
    public String msg;

    public MessageRecord data;

}
