package com.syderio.director.model.data;

import java.io.Serializable;

public class FeederRecord implements Serializable {
    /**
     * PERSONNAME	String	// 人员姓名
     * PERSON_ID	String	//人员ID
     * CREATETIME	String	//2017-09-13T18:59:49.000Z
     * IMAGEPATH	String	// 人员头像地址
     * StudentImagePath	String	//关联学生图片路径
     * PersonType	int	0家长，1老师
     * StudentName	String	// 人员
     */
    public String PERSONNAME;
    public String PERSON_ID;
    public String CREATETIME;
    public String IMAGEPATH;
    public String StudentImagePath;
    /**
     * A String although the sample says int 0 parent, 1 teacher, so compare it as text.
     */
    public String PersonType;
    public String StudentName;
    public String TerminalType;
}
