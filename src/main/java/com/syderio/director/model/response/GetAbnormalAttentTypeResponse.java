/*
 * Carries a result code, a message and one AbnormalAttentTypeData object. The sample shows a date,
 * a total and per-student counts of Absence, BeLate and Leave.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AbnormalAttentTypeData;

import java.io.Serializable;

public class GetAbnormalAttentTypeResponse implements Serializable{

    /**
     * code : 0
     * data : {"Date":"Date","StudentData":[{"Absence":0,"BeLate":0,"Leave":0,"StudentId":"StudentId","StudentName":"StudentName","Total":0}],"Total":0}
     * msg : string
     */

    public int code;
    public AbnormalAttentTypeData data;
    public String msg;


}
