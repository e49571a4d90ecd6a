package com.syderio.director.model.request;

import java.io.Serializable;

/**
 * State is an int and starts at 0, the new-application value. Sex is an Integer and stays null
 * when unset.
 */
public class BaseIntendReqeust implements Serializable {
    public String StudentName;
    //姓名

    public String Relation;
    //与学生关系

    public String Birthday;
    //学生出生日期

    public Integer Sex;
    //学生性别

    public String Cellphone;
    //联系电话

    public int State;
    //意向人状态 0新申请 ，5，正在联系 1已通过，2已拒绝  3潜在客户 4待联系
}
