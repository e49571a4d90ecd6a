/*
 * Holds one marked questionnaire: answer file, comment, mark date and ids, the list of questions,
 * and the names and images of the student and the user.
 */
package com.syderio.director.model.bean;

import java.util.ArrayList;

/**
 * Description  批次问卷的详情列表的返回值实体类
 */

public class MarkDetail {
    public String AnswerFilePath;
    public String Comment;
    public String MarkDate;
    public String MarkId;
    public ArrayList<SurveyQuestion> Questions;
    public String StudentImg;
    public String StudentName;
    public String TaskStateId;
    public String UserImg;
    public String UserName;
}
