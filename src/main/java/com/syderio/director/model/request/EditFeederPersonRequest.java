/*
 * Carries the edited details of an existing pick-up person: person id, user id, name, phone and
 * relation. All five are strings, set by the constructor and read or written through accessors.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class EditFeederPersonRequest implements Serializable {

    /**
     * 亲友ID
     */
    private String PersonId;

    /**
     * 学生ID
     */
    private String UserId;

    /**
     * 姓名
     */
    private String PersonName;

    /**
     * 联系电话
     */
    private String CellPhone;
    /**
     * 亲友类型
     */
    private String Relation;

    /**
     * Takes five strings in a row, so any swap compiles; the order is person id, user id, name,
     * phone, relation.
     */
    public EditFeederPersonRequest(String PersonId, String UserId, String PersonName, String CellPhone, String Relation) {
        this.PersonId = PersonId;
        this.UserId = UserId;
        this.PersonName = PersonName;
        this.CellPhone = CellPhone;
        this.Relation = Relation;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public String getPersonId() {
        return PersonId;
    }

    public String getPersonName() {
        return PersonName;
    }

    public String getRelation() {
        return Relation;
    }

    public String getUserId() {
        return UserId;
    }

    public void setCellPhone(String CellPhone) {
        this.CellPhone = CellPhone;
    }

    public void setPersonId(String PersonId) {
        this.PersonId = PersonId;
    }

    public void setPersonName(String PersonName) {
        this.PersonName = PersonName;
    }

    public void setRelation(String Relation) {
        this.Relation = Relation;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

}
