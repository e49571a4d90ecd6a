/*
 * Holds one member's id, name, face image path and whether they are muted.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MemberListBean implements Serializable {
    public String ID;         //家长ID
    public String Name;      //家长姓名
    public String FacePath;  //家长头像路径
    public boolean IsShutUp; //是否被禁言
}
