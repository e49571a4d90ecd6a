package com.syderio.director.model.bean;

import java.io.Serializable;

/**加班bean*/
public class WorkExtraBean implements Serializable {
    /**
     * 	"Id": "11111-2222-3333",                    //记录主键
     * 	"UserId": "11111-2222-3333",                //申请人用户ID
     * 	"UserName": "张三",                         //申请人姓名
     * 	"Reason": "111181801919",                   //原因
     * 	"Content": "撒旦",                          //内容
     * 	"CreateTime": "2017-09-07T18:07:57.493Z",   //创建时间
     * 	"UpdateTime": "2017-09-07T18:07:57.493Z",   //更新时间
     * 	"StarTime": "2017-09-07T18:07:57.493Z",     //开始时间
     * 	"EndTime": "2017-09-07T18:07:57.493Z",      //结束时间
     * 	"Hours": 0.5,                               //加班时长
     * 	"Status": 1,                                //审批状态（0拒绝，1同意，2待审批，-1删除）
     * 	"ApprovalUser": "王二",                     //审批人姓名
     * 	"ApprovalUserId": "11111-2222-3333",        //审批人用户ID
     * 	"ApprovalTime": "2017-09-07T18:07:57.493Z"  //审批时间
     */

    public String Id;
    public String UserId;
    public String UserName;
    public String Reason;
    public String Content;
    public String CreateTime;
    public String UpdateTime;
    public String StarTime;
    public String EndTime;
    /**
     * A float, so fractional hours such as 0.5 survive. Status uses 0 refused, 1 approved, 2
     * pending, -1 deleted.
     */
    public float Hours;
    public int Status;
    public String ApprovalUser;
    public String ApprovalUserId;
    public String ApprovalTime;
}
