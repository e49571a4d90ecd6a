/*
 * Per-class survey summary: ids, grade, headmaster, and normal and abnormal counts.
 */
package com.syderio.director.model.bean;

public class ClassSurveyStatus {
    public int AbnormalCount;
    public String ClassId;
    public String ClassName;
    public int Grade;
    public String Headmaster;
    public int NormalCount;
}
