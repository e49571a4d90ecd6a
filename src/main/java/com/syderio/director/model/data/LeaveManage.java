package com.syderio.director.model.data;

import java.io.Serializable;

/*
* 对应数据库的
* */
public class LeaveManage implements Serializable {
    /*自己模拟数据*/
    public String content;
    public String reason;
    public String className;
    public String studentName;
    public String createtime;
    public String endtime;
    public String uId;//审核人用户ID
    public String startime;
    public int type;
    public int status;
    public String personName;//审核人姓名
    public String leaveId;
    public String studentId;
    public String approvalUserId;//审批人id
   /*-----------------------*/
    /*是服务器返回的模拟数据*/
    public String CONTENT;/*	请假原因	12*/
    public String Content;/*	String	内容*/

    public String ENDTIME;/* 	2017-09-18*/
    public String EndTime;/* String	格式：yyyy-mm-dd*/

    public String LEAVE_ID;/*	记录主键id	#*/
    public String STARTIME;/* 	2017-09-01*/

    public String StarTime;/*	String	开始时间*/

    public int TYPE;/* 	假期类别	1*/
    public int Type;/*	int	假期类别（字典）*/

    public int STATUS;/*	记录状态	0*/
    /**
     * Status and STATUS are distinct ints. Reading the wrong one yields 0, which reads as refused.
     */
    public int Status;/*	int	审批状态（0拒绝，1同意，2待审批，-1删除）*/

    public String UserId;/*	String	申请人记录主键ID*/

    public String CREATETIME;/* 	创建时间*/
    public String CreateTime;/* 	String	创建时间*/

    public String UpdateTime;/* String	更新时间*/
    /*自己写的*/
    public float Hours;
    public String UserName;
    public String ApprovalUserId;
    public String ApprovalUser;
    public String ApprovalTime;
    public int LevaveType;// 请假类型
    public String Id;/*记录主键*/
    public String Reason;/*请假原因*/
    /*res-----------------------*/
}
