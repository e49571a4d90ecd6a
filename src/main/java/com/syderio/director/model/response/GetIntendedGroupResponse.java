/*
 * Carries a list of GetIntendedGroupBean entries as data, beside a numeric code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.GetIntendedGroupBean;

import java.io.Serializable;
import java.util.List;

public class GetIntendedGroupResponse implements Serializable {

    public int code;
    public String msg;
    public List<GetIntendedGroupBean> data;
}
