/*
 * Holds one nutrient row for a day as strings: its names, taken and standard amounts, a rating and
 * a percentage.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class DayNutritionBean implements Serializable {
    public String Name;
    public String SysName;
    public String IntakeAmount;
    public String StandardAmount;
    public String Evaluate;
    public String Percentage;

}
