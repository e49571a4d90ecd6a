/*
 * Carries a status code, a message and survey data made of a list of SurveyDay entries and the
 * latest survey, which holds a date, a status and its questions.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.SurveyDay;
import com.syderio.director.model.bean.SurveyQuestions;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentSurveyDaysResponse implements Serializable {
    public int code;
    public String msg;
    public DairySurveyData data;

    public class DairySurveyData {
        public ArrayList<SurveyDay> SurveyDays;
        public LastSurveyBean LastSurvey;
    }

    /**
     * Has the same fields as SurveyBean in GetStudentSurveyResponse, but it is a separate type.
     */
    public class LastSurveyBean {
        public String Date;
        public int Status;
        public ArrayList<SurveyQuestions> Questions;
    }
}
