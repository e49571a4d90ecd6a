package com.syderio.director.model.data;

import java.io.Serializable;

public class PickRecord implements Serializable {
    /**
     * "PERSONNAME": "大黄脚",          // 人员姓名
     * "PERSON_ID": "1111-2222-333",   // 人员ID
     * "StudentName": "红花",           // 学生
     * "CREATETIME": "2017-09-21T18:27:18.000Z",// 2017-09-13T18:59:49.000Z
     * "StudentImagePath": "",  // 学生头像
     * "TerminalType": 1        //终端类型
     */
    public String PERSONNAME;
    public String PERSON_ID;
    public String CREATETIME;
    public String IMAGEPATH;
    public String StudentImagePath;
    /**
     * An int here, while FeederRecord holds TerminalType as a String.
     */
    public int TerminalType;
    public String StudentName;
}
