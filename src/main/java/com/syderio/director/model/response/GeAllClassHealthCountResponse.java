/*
 * Carries a result code, a message and a list of HealthCountData rows. The sample shows one row
 * per class, with a date, counts and per-grade figures.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.HealthCountData;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GeAllClassHealthCountResponse
 */
public class GeAllClassHealthCountResponse implements Serializable {

    /**
     * code : 0
     * data : [{"ClassId":"ClassId","ClassName":"ClassName","Count":0,"Date":"Date","LargeClassGrade":0,"MiddleClassGrade":0,"PreschoolClassGrade":0,"StudentCount":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<HealthCountData> data;

}
