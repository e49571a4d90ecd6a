package com.syderio.director.model.data;

import java.io.Serializable;

/*
* 对应数据库的
* */
public class Feeder implements Serializable {
    public String RELATION;/*	父子*/
    public String RELATION_ID;/*	1111-2222-3333  // 关系ID*/
    public String CELLPHONE;/*	13466666666// 用户电话*/
    public String IMAGEPATH;
    public String CODE;/*	1234 // 用户代码*/
    public String LICENSE_KEY;/*	22334455688 // 卡号*/
    public String PERSONNAME;/*	张疯 // 用户名称*/
    public String PERSON_ID;/*#	记录主键*/
    public String CREATETIME;/*	2017-08-09T21:00:02.000Z*/
    public int TYPE;/*	类型：0第三方，1家长，2司机，3照管*/
    public String EnableDate;/*结束时间=====*/
    public String STUDENTNAME;/*学生啊-----*/
    /**
     * -1 is a soft delete, so the record still exists.
     */
    public int STATUS;/*	记录状态（-1删除，0禁用，1启用），删除为逻辑删除*/
    /**
     * Check for 1 before offering deletion.
     */
    public int DELETETYPE;/*	是否可删除（0允许删除，1不允许删除) 用户创建的卡会为1*/
}
