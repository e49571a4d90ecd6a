/*
 * Holds a result code, a message and an ArrayList of ClassSurveyStatus entries. In the sample,
 * each entry pairs a class with its submitted and unsubmitted counts.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ClassSurveyStatus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.ClassSurveyInfoResponse
 */
public class ClassSurveyInfoResponse implements Serializable {

    /**
     * code : 0
     * data : [{"ClassId":"17cc56c7a41149659f63a6bf6623308b","ClassImgPath":"","ClassName":"大班","NoSubmitCount":0,"SubmitCount":4}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<ClassSurveyStatus> data;

}
