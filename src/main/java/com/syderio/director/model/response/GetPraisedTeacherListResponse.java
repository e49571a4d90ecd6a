/*
 * Carries a status code, a message and an unpaged list of GetPraisedTeacherListBean items placed
 * directly in data.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.GetPraisedTeacherListBean;

import java.io.Serializable;
import java.util.List;

public class GetPraisedTeacherListResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetPraisedTeacherListBean> data;
}
