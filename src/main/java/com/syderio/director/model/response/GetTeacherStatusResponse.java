/*
 * Carries a status code, a message and a list of TeacherStatusBean entries as its data.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.TeacherStatusBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取教务出入状态的返回
 */
public class GetTeacherStatusResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<TeacherStatusBean> data;
}
