/*
 * Wraps one MedicineFeedRecord from the data package with a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.MedicineFeedRecord;

import java.io.Serializable;

public class GetMedicineFeedDetailResponse implements Serializable {

    public int code;
    public MedicineFeedRecord data;
    public String msg;
}
