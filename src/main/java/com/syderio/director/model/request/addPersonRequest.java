/*
 * Gathers a school id, an int type, an int IsVerify, a name, phone, face image, post, schedule and
 * role ids, a list of ClassPost entries and a code in one Serializable object. Three constructors
 * fill different subsets, and fields a constructor skips stay at Java defaults, so IsVerify reads
 * 0 and Code reads null unless set. Each getter returns its field directly and each setter
 * replaces it.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.ClassPost;

import java.io.Serializable;
import java.util.ArrayList;

public class addPersonRequest implements Serializable {
    private String SchoolId;
    private int Type;
    private int IsVerify;
    private String PersonName;
    private String Cellphone;
    private String FaceImage;
    private String PostId;
    private String SchedulId;
    private String RoleId;
    /**
     * The field shares its name with the ClassPost type; in expressions such as ClassPost =
     * classPost the simple name resolves to this field, because a variable takes precedence over a
     * type of the same name.
     */
    private ArrayList<ClassPost> ClassPost;
    private String Code;

    /**
     * The only constructor that sets all eleven fields, including Code.
     */
    public addPersonRequest(String schoolId, int type, int isVerify, String personName, String cellphone, String faceImage, String postId, String schedulId, String roleId, ArrayList<ClassPost> classPost, String code) {
        this.SchoolId = schoolId;
        this.Type = type;
        this.IsVerify = isVerify;
        this.PersonName = personName;
        this.Cellphone = cellphone;
        this.FaceImage = faceImage;
        this.PostId = postId;
        this.SchedulId = schedulId;
        this.RoleId = roleId;
        this.ClassPost = classPost;
        this.Code = code;
    }

    public String getCellphone() {
        return Cellphone;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this request; under Java
     * serialization every element must itself be serializable.
     */
    public ArrayList<ClassPost> getClassPost() {
        return ClassPost;
    }

    public String getCode() {
        return Code;
    }

    public String getFaceImage() {
        return FaceImage;
    }

    public int getIsVerify() {
        return IsVerify;
    }

    public String getPersonName() {
        return PersonName;
    }

    public String getPostId() {
        return PostId;
    }

    public String getRoleId() {
        return RoleId;
    }

    public String getSchedulId() {
        return SchedulId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public int getType() {
        return Type;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public void setClassPost(ArrayList<ClassPost> classPost) {
        ClassPost = classPost;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setFaceImage(String faceImage) {
        FaceImage = faceImage;
    }

    public void setIsVerify(int isVerify) {
        IsVerify = isVerify;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public void setSchedulId(String schedulId) {
        SchedulId = schedulId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Takes nine arguments, without IsVerify and Code, so IsVerify stays 0 and Code stays null. It
     * differs from the ten-argument form by the third parameter's type (String personName here,
     * int IsVerify there), which is how the compiler picks between them.
     */
    public addPersonRequest(String schoolId, int type, String personName, String cellphone, String faceImage, String postId, String schedulId, String roleId, ArrayList<ClassPost> classPost) {
        this.SchoolId = schoolId;
        this.Type = type;
        this.PersonName = personName;
        this.Cellphone = cellphone;
        this.FaceImage = faceImage;
        this.PostId = postId;
        this.SchedulId = schedulId;
        this.RoleId = roleId;
        this.ClassPost = classPost;
    }

    /**
     * Takes ten arguments and sets IsVerify but not Code; for example, passing 1 as the third
     * argument gives getIsVerify() 1 and getCode() null.
     */
    public addPersonRequest(String schoolId, int type, int IsVerify, String personName, String cellphone, String faceImage, String postId, String schedulId, String roleId, ArrayList<ClassPost> classPost) {
        this.SchoolId = schoolId;
        this.Type = type;
        this.IsVerify = IsVerify;
        this.PersonName = personName;
        this.Cellphone = cellphone;
        this.FaceImage = faceImage;
        this.PostId = postId;
        this.SchedulId = schedulId;
        this.RoleId = roleId;
        this.ClassPost = classPost;
    }
}
