package com.syderio.director.model.data;

import com.syderio.director.model.bean.MessageItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/*
* 对应数据库的
* */
public class MessageRecord implements Serializable {

    public String MESSAGE_ID;/*对应数据库的STUDENT_ID*/
    public String TITLE;/*	标题	诚邀您参......*/
    public String CONTENT;/*	内容	为了进一步搞......*/
    public String CREATETIME;/* 	2017-09-19T11:14:19*/
    public int TYPE;/*消息类型（0是公告，1是通知）1*/
    public boolean ISREAD;/*	是否已读	false---------*/
   /*存有特有的模拟数据
   * 图片地址和Url*/
    /*自己模拟数据*/
    public String NoticeId;
    /**
     * Several addresses in one string, while ImgPaths holds them as a list. Nothing here keeps the
     * two in step.
     */
    public String Imgs; /*逗号分隔多个地址*/
    public String MusicName;
    public String Creator;/*创建人姓名*/
    public String SchoolName;
    public int NoticeType;/*公告类型*/
    public String ImgUrl;
    public String ClassId;/*班级id*/
    public String MusicPath;
    public String ClassName;/*班级名字*/
    public int Grade;/*年级（字典 0考试、作业，1科目）*/
    public boolean IsSysNotice;/*是否教委公告，否*/
    public String Title;/*标题*/
    public String CreateTime;/*创建时间*/
    public String Content;/*内容*/
    /*通用部分---------------------*/
    public int ApprovalStatus;/* 0：不通过 1：通过*/
    public String ApprovalUser;/*审批用户名1*/
    public int Type;
    public String ApprovalUserId;/*审批用户ID1*/
    public ArrayList<String> ImgPaths;/*通用了---*/
    public String CoverImgPath;
    public String Uri;/*/apiScreen/2.jpg---*/
    public String FromUser;/*来自用户名称----*/
    public String FromUserId;/*来自用户ID----*/
   /*---------------------------*/
    public int ConfirmType;/*确认方式	0不需要确认 1普通确认 2密码确认	1*/
    public int ConType;/*内容类型（0文本 1图片 2音频）*/
    public int IsConfirm;/*是否确认，0否 1是*/
    public String PosterImg;
    public int UnConfirmCount;/*未确认人数 密码确认方式不需要 ----*/
    public int TargetType;
    public String ConfirmImg;
    public boolean local_file;
    public int UnreadPersonCount;/*未读人数*/

    public String Reason;/*驳回理由*/

    /**
     * Replies, which may be null when none were sent.
     */
    public ArrayList<MessageItemBean> data;//回复列表
    public String LastRemindTime;/*上一次提醒时间---------------*/

    /*服务器返回的数据------------*/
    public boolean Deleted;
    public String StudentName;
    public String UserId;
    public String UserName;
    public String ID;//发送目标ID
}
