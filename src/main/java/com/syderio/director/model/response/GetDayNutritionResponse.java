/*
 * Holds a result code, a message and a list of DayNutritionBean entries. The sample gives each
 * MealTime its Hot and Protein values.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.DayNutritionBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GetDayNutritionResponse
 */
public class GetDayNutritionResponse implements Serializable{

    /**
     * code : 0
     * data : [{"Hot":0,"MealTime":"上午点心","Protein":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<DayNutritionBean> data;

}
