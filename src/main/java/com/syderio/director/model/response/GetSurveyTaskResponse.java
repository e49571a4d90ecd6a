/*
 * Carries a status code, a message and a single SurveyTaskState as its data.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.SurveyTaskState;

import java.io.Serializable;

public class GetSurveyTaskResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyTaskState data;
}
