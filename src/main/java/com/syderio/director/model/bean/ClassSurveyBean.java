/*
 * Survey results for one class, with normal and abnormal counts and lists of students who did and
 * did not submit.
 */
package com.syderio.director.model.bean;

import java.util.ArrayList;

public class ClassSurveyBean {
    public int AbnormalCount;
    public int NormalCount;
    public ArrayList<SurveyStudent> NotSubmitStudents;
    public ArrayList<SurveyStudent> SubmitStudents;

    /**
     * Inner and non-static, so each instance needs an enclosing ClassSurveyBean.
     */
    public class SurveyStudent {
        public String ImgPath;
        public int State;
        public String StudentId;
        public String StudentName;
    }
}
