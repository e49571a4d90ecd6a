package com.syderio.director.model.request;

import java.io.Serializable;

/**
 * 编辑学校简介请求
 */
public class EditSchoolProfileRequest implements Serializable {

    /**
     * 学校id
     */
    public String SchoolId;

    /**
     * 学校名称
     */
    public String SchoolName;

    /**
     * 学校地址
     */
    public String Address;

    /**
     * 联系电话
     */
    public String Telephone;

    /**
     * 封面
     */
    public String ConverImgPath;

    /**
     * 学校logo
     */
    public String LogoPath;

    /**
     * 走马灯
     */
    public String OthImg;

    /**
     * 介绍
     */
    public String Introduction;

    /**
     * 音乐名称
     */
    public String MusicName;

    /**
     * 推荐音乐地址
     */
    public String MusicPath;

    /**
     * 报名时间
     */
    public String ApplicationPeriod;

    /**
     * 月费用
     */
    public String MonthlyFee;

    /**
     * 教学计划
     */
    public String Teach;

    /**
     * 报名材料
     */
    public String Materials;

    /**
     * 环境特色
     */
    public String Environmen;

    /**
     * 位置
     */
    public String Location;

    /**
     * 学校资格
     */
    public String Qualify;

    /**
     * 学校荣誉
     */
    public String Honor;

    /**
     * 备注
     */
    public String Remark;

    /**
     * 0 未填写，1、待审核 2、审核中3、修改待审核
     */
    public Integer ApplicationState;

    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer MonthlyState;

    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer MaterialsState;

    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer  TeachState;

    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer QualifyState;

    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer EnrollcontentState;

    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer HonorState;

    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer EnrollplanState;
    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer EnvironmentState;
    /**
     * 0 未填写，1、待审核 2、审核中 3、修改待审核
     */
    public Integer RemarkState;

    /**
     * 招生计划
     */
    public String EnrollPlan;

    /**
     * 招生内容
     */
    public String EnrollContent;

    /**
     * Sets only SchoolId; every other field stays null until it is assigned. The state fields are
     * Integer, so null stays distinct from 0, the not-filled-in value. Assigning 0 to a state
     * field is therefore not the same as leaving it unset.
     */
    public EditSchoolProfileRequest(String schoolId) {
        SchoolId = schoolId;
    }
}
