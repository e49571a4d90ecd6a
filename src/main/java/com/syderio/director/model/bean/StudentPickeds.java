package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * Card and Licensekey are two separate card numbers. Filling one does not fill the other.
 */
public class StudentPickeds implements Serializable{
    /*		"UserId": "1111-2222-333",
    "PersonId": "1111-2222-333",
    "Name": "用户名称",
    "ImgUrl": "url",
    "RelationId": "1111-2222-333",
    "Relation": "父子",
    "CellPhone": "12345678901",
    "Card": "2134-5678-6450", //AD识别卡号
    "Licensekey": "334", //中控卡号
    *
    * */
    public String Code;
/*画脸卡*/
    public String UserId;
    /**
     * Check this flag before offering to remove a pick-up person.
     */
    public int IsEnable;//画脸接送人不能删除

    public String PersonId;
    public String Name;
    public String ImgUrl;
    public String RelationId;
    public String Relation;
    public String CellPhone;
    public String Card;
    /*AD卡*/
    public String Licensekey;
    /*中控卡*/
}
