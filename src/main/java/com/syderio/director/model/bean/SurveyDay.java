/*
 * One survey date string paired with a completion state, 0 or 1.
 */
package com.syderio.director.model.bean;

public class SurveyDay {
    public String Date;
    public int State;//	0未完成 1已完成
}
