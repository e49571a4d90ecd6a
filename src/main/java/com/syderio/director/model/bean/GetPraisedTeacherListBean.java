/*
 * Holds a teacher's name, id, post and avatar with like counts split by all time versus today, and
 * by everyone versus the current user.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class GetPraisedTeacherListBean implements Serializable {
    public String TeacherName; //老师姓名
    public String TeacherId;   //老师id
    public String TeacherPost; //老师职务
    public String TeacherImgPath;//老师头像
    public int TotalLikeCount; //老师获赞数
    public int TodayLikeCount; //老师今天获赞数
    public int MyTotalLikeCount;//自己给该老师点赞数
    public int MyTodayLikeCount;//自己给该老师今天点赞数

}
