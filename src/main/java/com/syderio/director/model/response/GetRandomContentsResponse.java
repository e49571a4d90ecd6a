/*
 * Carries a status code, a message and a bare list of InformationBean items, with no paging
 * wrapper, total or index.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.InformationBean;

import java.io.Serializable;
import java.util.List;

public class GetRandomContentsResponse implements Serializable {
    public int code;
    public String msg;
    public List<InformationBean> data;
}
