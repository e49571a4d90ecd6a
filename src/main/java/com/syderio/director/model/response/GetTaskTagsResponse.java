/*
 * Carries a status code, a message and a list of MarkBean entries as its data, with no paging.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MarkBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务提示语
 */
public class GetTaskTagsResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<MarkBean> data;
}
