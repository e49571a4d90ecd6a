package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SartTime matches the key spelled that way in the sample. StartTime is a separate field, and
 * nothing here copies one into the other.
 */
public class SurveyTaskState implements Serializable {
    /**
     * 	"SurveyTaskId": "1111-2222-333",
     * 	"SartTime": "2017-08-31",
     * 	"Days": 10,
     * 	"EndTime": "2017-09-10",
     * 	"State": 1,
     * 	"Name": "疫苗调查",
     * 	"PartakeCount": 100,
     * 	"LastRemindTime": "2017-08-30 16:30:02",
     * 	"CompleteNum": 10,
     * 	"DayEndTime": "18:00:00",
     * 	"MarkIds": ["ids",...],
     * 	"IsMark": 1,      // 是否可标记（和之前标记的重要消息一样）0:不可标记 1:可标记
     * 	"FilePath": "1111-2222-333", // 附件路径
     * 	"Reason": "不具备填写条件",
     * 	"Tags": "1111-2222-333,2222-333-333",
     * 	"Comment": "用户评论",
     * 	"RemainDays": 9,
     * 	"Content": "调查内容",
     * 	"ClassName": "幼儿一班",
     * 	"ClassID": "1111-2222-333",
     * 	"ApprovalUserId": "1111-2222-333",
     * 	"ApprovalUser": "审批人",
     * 	"ApprovalStatus": 1,
     * 	"AnswerFilePath": "1111-2222-333",
     * 	InCompleteNum int    未完成数
     * <p>
     * 	"Questions": [
     * {
     * 	"QuestionId": "1111-2222-333",
     * 	"Question": "问题",
     * 	"IndexOrder": 1,
     * 	"Required": 0,
     * 	"Type": 1,                  //类型  1单选，2多选，3问答
     * 	"QuestionItems": ["是","否"],
     * 	"Answer": "是"
     * }
     */

    public String SurveyTaskId;

    public String SartTime;
    public int Days;

    public String EndTime;
    public int State;//(0：未发送，1正常，2停止 :只有2，1两种情况 不能提交)
    public String Name;

    public int PartakeCount;
    public String LastRemindTime;

    public int CompleteNum;
    public String DayEndTime;

    /**
     * A list of ids, while Tags holds several ids in one comma-separated string.
     */
    public ArrayList<String> MarkIds;
    public int IsMark;
    public String FilePath;

    public String Reason;
    public String Tags;

    /**
     * Stored apart from CompleteNum and PartakeCount. Nothing here keeps the three consistent.
     */
    public int InCompleteNum;
    public String Comment;
    public int RemainDays;

    public String Content;//调查内容

    public String ClassName;
    public String ClassID;
    public String StartTime;

    public String ApprovalUserId;
    public String ApprovalUser;
    public int ApprovalStatus;

    public String AnswerFilePath;
    public ArrayList<SurveyQuestion> Questions;
    public int CanModify;//1：可以修改问卷
    public String CreatorName;
    public String CreateTime;
    public String CreatorId;

    /**
     * This is an inner, non-static class, so each instance holds a reference to its enclosing
     * SurveyTaskState, and serializing it includes that object.
     */
    public class MarkDay implements Serializable {
        public String MarkDate;
        public String MarkId;
    }

}
