/*
 * Carries a status code, a message and a list of GetPageIntendBean items; the data type has
 * neither a total nor a page index.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.GetPageIntendBean;

import java.io.Serializable;
import java.util.List;

public class GetPageIntendResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageIntendData data;

    public class GetPageIntendData {
        public List<GetPageIntendBean> ListObj;
    }
}
