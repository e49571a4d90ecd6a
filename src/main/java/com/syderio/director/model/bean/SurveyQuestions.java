/*
 * One answer string paired with the ID of the question it answers.
 */
package com.syderio.director.model.bean;

public class SurveyQuestions {/*生成一次保存答案的结构体*/
    public String Answer;
    public String QuestionId;
}
