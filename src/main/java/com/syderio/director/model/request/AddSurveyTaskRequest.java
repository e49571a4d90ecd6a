/*
 * Carries a survey task's creation fields (name, notice, dates, days, daily end time, questions,
 * approver, files, cover) side by side with fields describing review and progress, such as
 * approval state, remaining days, counts and review comment. The two long constructors set only
 * creation fields; the second one also stores the approver's name. Getters and setters exist only
 * for creation fields; the rest are reached as public fields.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.SurveyQuestion;

import java.io.Serializable;
import java.util.ArrayList;

public class AddSurveyTaskRequest implements Serializable {
    /**
     * 温馨提示
     */
    public String Content;

    /**
     * 任务名称
     */
    public String Name;

    /**
     * 标题图片地址
     */
    public String CoverImgPath;

    /**
     * 任务结束时间，HH:mm:ss格式
     */
    public String DayEndTime;

    /**
     * 天数
     */
    public int Days;

    /**
     * 结束时间，日期格式
     */
    public String EndTime;

    /**
     * 任务文件地址（已上传的文件地址）
     */
    public String FilePath;

    /**
     * Both constructors and setQuestions store the caller's list itself, so later changes to that
     * list show up in this request.
     */
    public ArrayList<SurveyQuestion> Questions;

    /**
     * 宣教任务id
     */
    public String SurveyTaskId;

    /**
     * 开始时间，日期格式
     */
    public String SartTime;

    /**
     * 标签
     */
    public String Tags;

    /**
     * 审核人用户id
     */
    public String ApprovalUserId;

    /**
     * 班级id
     */
    public String ClassId;

    /**
     * ClassID is a separate field from ClassId. Constructors, getClassId and setClassId touch only
     * ClassId, so ClassID stays null unless assigned directly.
     */
    public String ClassID;

    /**
     * 班级名称
     */
    public String ClassName;

    /**
     * 创建人id
     */
    public String CreatorId;

    /**
     * 创建人姓名
     */
    public String CreatorName;

    /**
     * 剩余天数
     */
    public int RemainDays;

    /**
     * 任务创建时间，格式：yyyy-MM-dd HH:mm:ss
     */
    public String CreateTime;

    /**
     * 审核意见文件地址
     */
    public String AnswerFilePath;

    /**
     * 审核状态:0待审核,1审核通过,2审核未通过
     */
    public int ApprovalStatus;

    /**
     * 最后的提醒时间
     */
    public String LastRemindTime;

    /**
     * No constructor or accessor sets this; it is only filled by direct field assignment.
     */
    public String TaskStateId;

    public String ApprovalUser;//审核人员名称

    /**
     * 现在点评天数
     */
    public int CompleteNum;

    /**
     * 任务参与数量
     */
    public int PartakeCount;

    /**
     * 最大点评天数
     */
    public int InCompleteNum;

    /**
     * 审核意见
     */
    public String Comment;

    /**
     * 0不允许编辑 1允许编辑
     */
    public int CanModify;

    /**
     * 0未审核1审核通过2审核失败
     */
    public int State;

    /**
     * 审核状态（未审核/审核中/驳回）
     */
    public String Reason;


    /**
     * Leaves every field at its default (null for references, 0 for ints) for field-by-field
     * filling.
     */
    public AddSurveyTaskRequest() {
    }

    /**
     * Takes thirteen arguments and leaves ApprovalUser null. Most of them are strings in a row
     * (sartTime, endTime, classId, tags), so a positional mix-up still compiles.
     */
    public AddSurveyTaskRequest(String surveyTaskId, String name, String content, String sartTime, String endTime, String classId, String tags, int days, String dayEndTime, ArrayList<SurveyQuestion> questions, String approvalUserId, String filePath, String coverImgPath) {
        SurveyTaskId = surveyTaskId;
        Name = name;
        Content = content;
        SartTime = sartTime;
        EndTime = endTime;
        ClassId = classId;
        Tags = tags;
        Days = days;
        DayEndTime = dayEndTime;
        Questions = questions;
        ApprovalUserId = approvalUserId;
        FilePath = filePath;
        CoverImgPath = coverImgPath;
    }

    /**
     * Same as the constructor above, with approvalUser inserted right after approvalUserId; Java
     * picks it only when fourteen arguments are given.
     */
    public AddSurveyTaskRequest(String surveyTaskId, String name, String content, String sartTime, String endTime, String classId, String tags, int days, String dayEndTime, ArrayList<SurveyQuestion> questions, String approvalUserId, String approvalUser, String filePath, String coverImgPath) {
        SurveyTaskId = surveyTaskId;
        Name = name;
        Content = content;
        SartTime = sartTime;
        EndTime = endTime;
        ClassId = classId;
        Tags = tags;
        Days = days;
        DayEndTime = dayEndTime;
        Questions = questions;
        ApprovalUserId = approvalUserId;
        ApprovalUser = approvalUser;
        FilePath = filePath;
        CoverImgPath = coverImgPath;
    }

    public String getApprovalUserId() {
        return ApprovalUserId;
    }


    public String getClassId() {
        return ClassId;
    }

    public String getContent() {
        return Content;
    }

    public String getCoverImgPath() {
        return CoverImgPath;
    }

    public String getDayEndTime() {
        return DayEndTime;
    }

    public int getDays() {
        return Days;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<SurveyQuestion> getQuestions() {
        return Questions;
    }

    public String getSartTime() {
        return SartTime;
    }

    public String getSurveyTaskId() {
        return SurveyTaskId;
    }

    public String getTags() {
        return Tags;
    }

    public void setApprovalUserId(String approvalUserId) {
        ApprovalUserId = approvalUserId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCoverImgPath(String coverImgPath) {
        CoverImgPath = coverImgPath;
    }

    public void setDayEndTime(String dayEndTime) {
        DayEndTime = dayEndTime;
    }

    public void setDays(int days) {
        Days = days;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setQuestions(ArrayList<SurveyQuestion> questions) {
        Questions = questions;
    }

    public void setSartTime(String sartTime) {
        SartTime = sartTime;
    }

    public void setSurveyTaskId(String surveyTaskId) {
        SurveyTaskId = surveyTaskId;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    /**
     * Being a non-static inner class, a MarkDay can only be created through an enclosing
     * AddSurveyTaskRequest. Serializing a MarkDay also writes that enclosing request.
     */
    public class MarkDay implements Serializable {
        public String MarkId;
        public String MarkDate;
        public ArrayList<SurveyQuestion> Questions;
        public String AnswerFilePath;
    }


}
