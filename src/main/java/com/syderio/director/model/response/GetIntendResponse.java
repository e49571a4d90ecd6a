/*
 * Wraps one GetPageIntendBean as the data payload with a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.GetPageIntendBean;

import java.io.Serializable;

public class GetIntendResponse implements Serializable {

    public int code;
    public String msg;
    public GetPageIntendBean data;
}
