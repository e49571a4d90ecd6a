/*
 * Carries a status code, a message and a single AttCountBean object as its data.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AttCountBean;

import java.io.Serializable;

public class GetSchoolAttCountResponse implements Serializable {
    public int code;
    public String msg;
    public AttCountBean data;
}
