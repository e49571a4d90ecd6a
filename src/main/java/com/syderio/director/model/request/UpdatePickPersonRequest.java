/*
 * Holds the same five strings as UpdatePerentUserRequest (relation id, name, image string, phone,
 * relation) in a Serializable object, with the phone field spelled CellPhone. The constructor
 * takes them in field order, and each getter and setter reads or replaces one field.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class UpdatePickPersonRequest implements Serializable {

    private String RelationId;
    private String PName;
    private String ImgStr;
    private String CellPhone;
    private String Relation;

    /**
     * All five arguments are String, so the compiler cannot catch a swapped pair such as phone and
     * relation; the order must match the parameter list.
     */
    public UpdatePickPersonRequest(String relationId, String PName, String imgStr, String cellPhone, String relation) {
        this.RelationId = relationId;
        this.PName = PName;
        this.ImgStr = imgStr;
        this.CellPhone = cellPhone;
        this.Relation = relation;
    }

    public String getCellPhone() {
        return CellPhone;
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

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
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
