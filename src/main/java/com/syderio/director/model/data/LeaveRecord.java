/*
 * Holds one leave record as flat public fields: a lowercase set, an uppercase set named like
 * column keys such as LEAVE_ID and STUDENT_ID, and the approver's name and approval time.
 */
package com.syderio.director.model.data;

import java.io.Serializable;

/*
* 对应数据库的
* */
public class LeaveRecord implements Serializable {
    /*自己模拟数据*/
    public String content;
    public String reason;
    public String className;
    public String studentName;
    public String createtime;
    public String endtime;
    public String uId;
    public String startime;
    public int type;
    public int status;
    public String personName;
    public String leaveId;
    public String studentId;
    public String approvalUserId;
   /*-----------------------*/
    /*是服务器返回的模拟数据*/
    public String CONTENT;/*	请假原因	12*/
    /**
     * The uppercase fields are separate from their lowercase twins, so CONTENT and content hold
     * different values unless both are assigned.
     */
    public String ENDTIME;/* 	2017-09-18*/
    public String LEAVE_ID;/*	记录主键id	#*/
    public String STARTIME;/* 	2017-09-01*/
    public String STUDENT_ID;/*	学生ID	#*/
    public int TYPE;/* 	假期类别	1*/
    public int STATUS;/*	记录状态	0*/
    public String USER_ID;/*	申请人记录主键ID	#*/
    public String CREATETIME;/* 	创建时间*/
    public String UpdateTime;
    /*res-----------------------*/
    public String ApprovalUser;
    public String ApprovalTime;
}
