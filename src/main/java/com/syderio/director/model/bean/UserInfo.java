package com.syderio.director.model.bean;

import java.io.Serializable;

public class UserInfo implements Serializable{
    /**
     * SCHOOL_ID is text, and the sample shows "0", so compare it as a string.
     */
    public String SCHOOL_ID;//学校ID
    public String LASTLOGIN;
    public String HEADIMGURL;//头像图片地址，用于显示头像
    public String TRUENAME;//真实姓名
    public String CELLPHONE;//手机号，加密存储
    public int CONFIRMSTATUS; //状态，0未认证，1认证通过 -1未通过
    public String USER_ID;
    public int USERROLE;//角色标识:1：客户登录 2：教师----3:扫码天窗登录 4：闸机登录5：行为分析登录
/**
 * "LASTLOGIN": "2017-12-27 10:09:53",//最后登录时间
          "HEADIMGURL": "",//头像图片地址，用于显示头像
          "TRUENAME": "",//真实姓名
          "CELLPHONE": "",//手机号，加密存储
          "USERNAME": "",//用户名/用户昵称
          "CONFIRMSTATUS": 1,//状态，0未认证，1认证通过 -1未通过
          "SCHOOL_ID": "0",//学校ID
          "USER_ID": "f0b4c110-18ec-4108-88be-40ec16a574ef",
          "USERROLE": 0//角色标-------
 *
 * */

 public String USERNAME;
}
