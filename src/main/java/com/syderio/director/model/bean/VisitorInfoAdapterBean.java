/*
 * Visitor row with ID, name, sex, number, time and head image, all strings; the six-argument
 * constructor assigns them in that order, and the no-arg one leaves every field null.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class VisitorInfoAdapterBean implements Serializable{
    public String id;//记录主键Id
    public String name;//名称
    public String sex;//性别
    public String number;//编号
    public String time;//时间
    public String headImg;//头像地址

    public VisitorInfoAdapterBean() {
    }

    public VisitorInfoAdapterBean(String id, String name, String sex, String number, String time, String headImg) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.number = number;
        this.time = time;
        this.headImg = headImg;
    }
}
