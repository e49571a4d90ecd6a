/*
 * Holds a result code, a message and a list of NameIdBean entries. The sample shows each entry
 * with an ID, a Name, an Order and a ParentId.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.NameIdBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GetCategoryListResponse
 */
public class GetCategoryListResponse implements Serializable {

    /**
     * code : 0
     * data : [{"ID":"ID","Name":"Name","Order":0,"ParentId":"ParentId"}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<NameIdBean> data;

}
