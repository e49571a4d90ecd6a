package com.syderio.director.model.bean;

import java.io.Serializable;

public class GetPageIntendBean implements Serializable {
    public String CreateTime;
    public String Id;
    public String StudentName; //学生姓名
    public String Birthday;  //生日
    /**
     * Sex is a boxed Integer and can be null, unlike the primitive Type and State.
     */
    public Integer Sex;     //性别1男2女
    public String Relation; //家长关系
    public int Type;     //联系方式类型 1为手机 20为微信
    public String Cellphone; //手机号码
    public int State;   //状态 0 未回复 1已回复 -1 已拒绝
    public String Log; //沟通日志
}
