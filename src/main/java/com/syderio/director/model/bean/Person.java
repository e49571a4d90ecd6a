/*
 * Serializable person record with upper-case and mixed-case public fields for identity, contact,
 * schedule, post, role and class, plus a ClassPost list. Every field is public and assigned
 * without checks, and the list stays null until assigned.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Person implements Serializable {
    public String Account;
    public String PERSONNAME;
    public String IMAGEPATH;
    public String LOCALPATH;
    public String CREATETIME;
    public String CELLPHONE;
    public String PERSON_ID;
    public String CODE;
    public int TYPE;
    public String SchedulId;
    public String SchedulName;
    public String PostId;
    public String Post;
    public String RoleId;
    public String RoleName;
    public String ClassId;
    public String ClassName;
    public ArrayList<ClassPost> ClassPostList;
    public String LostTime;
    public String AdmUserId;
}
