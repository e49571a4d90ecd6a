/*
 * Serializable family member record that exposes identity, contact, image and relation fields
 * publicly. IsEnable and IsPicPerson are ints while IsPerson and IsChecked are booleans, so the
 * two kinds of flag are tested differently.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MyFamilyBean implements Serializable {
    public String Name;
    public String UserId;
    public String CellPhone;
    public String RelationId;
    public String PersonId;
    public String Relation;
    public int IsEnable;
    public String ImgUrl;
    public String HeadImgUrl;
    public String PhoneNum;
    public String Card;
    public int IsPicPerson;
    public String Licensekey;
    public boolean IsPerson;
    public boolean IsChecked;
}
