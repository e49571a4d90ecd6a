/*
 * Carries a relation id, name, image string, phone and relation text in a Serializable object. Its
 * shape matches UpdatePickPersonRequest, except that the phone field is named Cellphone here and
 * CellPhone there, so copying values between the two needs that name mapped.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class UpdatePerentUserRequest implements Serializable {
    private String RelationId;
    private String PName;
    private String ImgStr;
    private String Cellphone;
    private String Relation;


    public UpdatePerentUserRequest(String relationId, String PName, String imgStr, String cellphone, String relation) {
        this.RelationId = relationId;
        this.PName = PName;
        this.ImgStr = imgStr;
        this.Cellphone = cellphone;
        this.Relation = relation;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public String getImgStr() {
        return ImgStr;
    }

    public String getPName() {
        return PName;
    }

    public String getRelation() {
        return Relation;
    }

    public String getRelationId() {
        return RelationId;
    }

    /**
     * Setters assign without this. because Java is case-sensitive: the parameter cellphone and the
     * field Cellphone are different names.
     */
    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public void setImgStr(String imgStr) {
        ImgStr = imgStr;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }
}
