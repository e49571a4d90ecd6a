/*
 * Holds one date's morning and afternoon lesson plan content as strings.
 */
package com.syderio.director.model.bean;

public class LessonPlanBean {
    public String AmContent;
    public String PmContent;
    public String Date;

}
