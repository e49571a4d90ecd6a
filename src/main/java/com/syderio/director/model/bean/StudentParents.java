/*
 * Holds one parent or pickup person's phone, card, relation and image fields; Sate starts at 1
 * rather than 0, and IsPerson defaults to false.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class StudentParents implements Serializable{
    /*	HeadImg	String	//头像地址
    */
    public String CellPhone;
    public String HeadImg;
    public int Type;
    public String Code;
    public String Relation;
    public int Sate=1;
    public String Name;
    public String Card;
    public String Img;
    public String ImgUrl;

    public boolean IsPerson;
}
