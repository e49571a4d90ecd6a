/*
 * Carries a status code, a message and one survey: its date, a status number and the list of
 * SurveyQuestions.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.SurveyQuestions;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentSurveyResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyBean data;

    public class SurveyBean {
        public String Date;
        public int Status;
        public ArrayList<SurveyQuestions> Questions;
    }
}
