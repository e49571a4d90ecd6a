/*
 * Describes a pick-up person linked to a student: contact data, a face image, a license key, a
 * type, a card expiry date and a push flag. Two constructors share the same nine trailing
 * parameters in the same order; only the ten-argument one fills USER_ID. Every field also has a
 * plain getter and setter, so the object can be built once and patched before use.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class AddFeederPersonRequest implements Serializable {

    /**
     * 亲友ID
     */
    private String USER_ID;

    /**
     * 学生主键
     */
    private String StudentId;

    /**
     * 姓名
     */
    private String PERSONNAME;

    /**
     * 联系电话
     */
    private String CELLPHONE;

    /**
     * 与学生关系
     */
    private String RELATION;

    /**
     * 底片
     */
    private String FaceImage;

    /**
     * LicenseKey
     */
    private String LicenseKey;

    /**
     * 亲友类型
     */
    private int Type;

    /**
     * 卡过期时间
     */
    private String EnableDate;

    /**
     * 是否实现接送消息推送
     */
    private int IsCreateUser;

    /**
     * Differs from the nine-argument constructor only by the leading USER_ID; the remaining nine
     * values follow in the same order.
     */
    public AddFeederPersonRequest(String USER_ID, String StudentId, String PERSONNAME, String CELLPHONE, String RELATION, String FaceImage, String LicenseKey, int Type, String EnableDate, int IsCreateUser) {
        this.USER_ID = USER_ID;
        this.StudentId = StudentId;
        this.PERSONNAME = PERSONNAME;
        this.CELLPHONE = CELLPHONE;
        this.RELATION = RELATION;
        this.FaceImage = FaceImage;
        this.LicenseKey = LicenseKey;
        // Type and IsCreateUser are primitive ints, so a caller must always pass a number; zero is
        // also what they would hold if never set.
        this.Type = Type;
        // EnableDate is kept as a plain string; no date format is parsed or checked here, so it
        // holds exactly what the caller passes.
        this.EnableDate = EnableDate;
        this.IsCreateUser = IsCreateUser;
    }

    public String getCELLPHONE() {
        return CELLPHONE;
    }

    public String getEnableDate() {
        return EnableDate;
    }

    public String getFaceImage() {
        return FaceImage;
    }

    public int getIsCreateUser() {
        return IsCreateUser;
    }

    public String getLicenseKey() {
        return LicenseKey;
    }

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public String getRELATION() {
        return RELATION;
    }

    public String getStudentId() {
        return StudentId;
    }

    public int getType() {
        return Type;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setCELLPHONE(String CELLPHONE) {
        this.CELLPHONE = CELLPHONE;
    }

    public void setEnableDate(String EnableDate) {
        this.EnableDate = EnableDate;
    }

    public void setFaceImage(String FaceImage) {
        this.FaceImage = FaceImage;
    }

    public void setIsCreateUser(int IsCreateUser) {
        this.IsCreateUser = IsCreateUser;
    }

    public void setLicenseKey(String LicenseKey) {
        this.LicenseKey = LicenseKey;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public void setRELATION(String RELATION) {
        this.RELATION = RELATION;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    /**
     * Leaves USER_ID null; every other field is assigned exactly as in the ten-argument
     * constructor.
     */
    public AddFeederPersonRequest(String StudentId, String PERSONNAME, String CELLPHONE, String RELATION, String FaceImage, String LicenseKey, int Type, String EnableDate, int IsCreateUser) {
        this.StudentId = StudentId;
        this.PERSONNAME = PERSONNAME;
        this.CELLPHONE = CELLPHONE;
        this.RELATION = RELATION;
        this.FaceImage = FaceImage;
        this.LicenseKey = LicenseKey;
        this.Type = Type;
        this.EnableDate = EnableDate;
        this.IsCreateUser = IsCreateUser;
    }

}
