/*
 * Carries a result code, a message and one AttCountBean that, in the sample, holds a date with
 * Success and Total counts.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AttCountBean;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetClassAttCountResponse
 */
public class GetClassAttCountResponse implements Serializable{

    /**
     * code : 0
     * data : {"Date":"Date","Success":0,"Total":0}
     * msg : string
     */

    public int code;
    public String msg;
    public AttCountBean data;

}
