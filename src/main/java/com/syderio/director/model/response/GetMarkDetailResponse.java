/*
 * Wraps one MarkDetail as data, with a code and a message beside it.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MarkDetail;

import java.io.Serializable;

public class GetMarkDetailResponse implements Serializable {

    public int code;
    public MarkDetail data;
    public String msg;
}
