package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * STATUS is a String here although the sample shows a number, so compare it as text. Sex stays an
 * int: 0 child, 1 male, 2 female.
 */
public class StudentInfo implements Serializable{
    /*
    *
    * "STUDENT_ID": "0b76eb10-36ff-4569-9c93-0a445cfc8e80",//记录主键
      "STUDENTNAME": "",//学生姓名
      "CODE": "23324",//家长关系码
      "GUARDIAN": "",//家长姓名
      "GUARDIANPHONE": "",//家长电话
      "FATHER": "",//父亲姓名
      "MOTHER": "",//母亲姓名
      "CLASS_ID": "7d03aa49-011c-4ae9-8e31-5744272be23d",//班级ID
      "MODEL_ID": "0f66b7a0-7506-4c29-9e85-c12c51bfd95c",//校车ID
      "STATUS": 1,//状态（-1删除，0禁用，1启用）
      "BIRTHDAY": "2017-07-26T16:00:00Z",//出生日期
      "HEADMASTER": "",//班主任联系方式
      "MOTHERPHONE": "",//母亲电话
      "FATHERPHONE": "",//父亲电话
      "IMGPATH": "downloads/self/headimg/40/20171114/1510631342418.jpg",//用户头像（最新）
      "SEX": 1 （性别：0小孩，1男，2女）
    * */
    public String GUARDIAN;
    public String GUARDIANPHONE;
    public String FATHERPHONE;
    public String MOTHERPHONE;
    public String FATHER;
    public String MOTHER;
    public String BIRTHDAY;
    public String HEADMASTER;
    public String ADDRESS;
    public String CODE;
    public String STUDENTNAME;
    public String STUDENT_ID;
    public String CLASS_ID;
    public String MODEL_ID;
    public String STATUS;
    public String IMGPATH;
    public String CLASSNAME;
    public String Relation;
    public int Sex;
    public String BusId;/*学生校车id*/
}
