package com.syderio.director.model.data;

import java.io.Serializable;

/**
 * Split ImgUrls on ";" to get each image. An empty LastRemindTime means no reminder has been added
 * yet.
 */
public class MedicineFeedRecord implements Serializable{

    /**
     * ClassName	String	// 班级名称
     * Symptom	String	// 症状描述
     * Instructions	String	// 用药说明
     * State	int	// 状态（0 已禁用, 1已启用,2撤回,3删除）
     * Confirmtime	String	// 签收时间
     * StudentName	String	// 学生姓名
     * DrugName	String	// 药品名称
     * Remake	String	// 备注
     * CreateUser	String	// 填写用户
     * SignUrl	String	// 签名URL
     * FeedMedicineId	String	// 喂药记录ID
     * ApprovalUser	String	// 审批人
     * Createtime	String	// 填写喂药时间
     * ImgUrls	String	// 多个图片url之间用“;”分割
     * LastRemindTime	String	// 上次提醒时间 有值代表已经发送添加了提醒
     */
    public String ClassName;
    public String Symptom;
    public String Instructions;
    /**
     * 0 disabled, 1 enabled, 2 withdrawn, 3 deleted.
     */
    public int State;
    public String Confirmtime;
    public String StudentName;
    public String DrugName;
    public String Remake;
    public String CreateUser;
    public String SignUrl;
    public String FeedMedicineId;
    public String ApprovalUser;
    public String Createtime;
    public String ImgUrls;
    public String LastRemindTime;
}
