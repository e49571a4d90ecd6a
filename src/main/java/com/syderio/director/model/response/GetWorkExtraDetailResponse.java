/*
 * Holds a numeric code, a message and a single WorkExtraBean as its payload.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.WorkExtraBean;

import java.io.Serializable;

public class GetWorkExtraDetailResponse implements Serializable {

    public int code;
    public String msg;

    public WorkExtraBean data;


}
