/*
 * Holds one communication log entry with its author's id and name, its date and its text.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class IntendChatLogBean implements Serializable {
    public String UserId;   //沟通人Id
    public String UserName; //沟通人名字
    public String Date;     //沟通日期
    public String Content;   //沟通内容

}
