/*
 * Holds a person id plus the same details as addPersonRequest minus IsVerify (int type, school id,
 * name, phone, face image, post, schedule and role ids, a ClassPost list and a code) in one
 * Serializable object. Two constructors differ only in whether Code is passed, and the shorter one
 * leaves it null. Getters return fields directly and setters replace them, with lists kept by
 * reference.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.ClassPost;

import java.io.Serializable;
import java.util.ArrayList;

public class updatePersonRequest implements Serializable {
    private String PersonId;
    private int Type;
    private String SchoolId;
    private String PersonName;
    private String Cellphone;
    private String FaceImage;
    private String PostId;
    private String SchedulId;
    private String RoleId;
    /**
     * Named like its element type ClassPost; in the setter's ClassPost = classPost the name means
     * this field, since a variable name wins over a type name.
     */
    private ArrayList<ClassPost> ClassPost;
    private String Code;

    /**
     * Takes eleven arguments, the last being Code; person id comes first and type second, before
     * school id, an order different from addPersonRequest's constructors.
     */
    public updatePersonRequest(String personId, int type, String schoolId, String personName, String cellphone, String faceImage, String postId, String schedulId, String roleId, ArrayList<ClassPost> classPost, String code) {
        this.PersonId = personId;
        this.Type = type;
        this.SchoolId = schoolId;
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
     * The list is returned without copying, so editing it changes this request's ClassPost
     * entries.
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

    public String getPersonId() {
        return PersonId;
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

    public void setPersonId(String personId) {
        PersonId = personId;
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
     * Takes ten arguments and no Code, so Code stays null and getCode() returns null until setCode
     * is called.
     */
    public updatePersonRequest(String personId, int type, String schoolId, String personName, String cellphone, String faceImage, String postId, String schedulId, String roleId, ArrayList<ClassPost> classPost) {
        this.PersonId = personId;
        this.Type = type;
        this.SchoolId = schoolId;
        this.PersonName = personName;
        this.Cellphone = cellphone;
        this.FaceImage = faceImage;
        this.PostId = postId;
        this.SchedulId = schedulId;
        this.RoleId = roleId;
        this.ClassPost = classPost;
    }
}
