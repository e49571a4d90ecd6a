/*
 * Holds a numeric code, a message and a plain ArrayList of LessonPlanBean items as its payload.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.LessonPlanBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetWeekLessonPlanResponse implements Serializable {

    public int code;
    public String msg;

    public ArrayList<LessonPlanBean> data;


}
