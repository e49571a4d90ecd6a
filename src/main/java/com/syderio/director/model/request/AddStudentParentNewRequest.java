/*
 * Collects a new student's photos, class, birthday, name, sex, address and image together with a
 * parents list, all as public fields; Sex starts at -1, so an untouched request reads as not
 * filled in.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.StudentParents;

import java.io.Serializable;
import java.util.ArrayList;

public class AddStudentParentNewRequest implements Serializable {

    //学生照片照片id
    public ArrayList<String> LicenseKeys;

    //班级id
    public String ClassId;

    //生日日期
    public String Birthday;

    //姓名
    public String StudentName;

    //家长列表
    public ArrayList<StudentParents> Parents;

    //性别 -1未填写 0男 1女
    public int Sex = -1;

    //地址
    public String Address;

    public String Img;
}
