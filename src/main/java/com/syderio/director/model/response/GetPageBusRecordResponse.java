/*
 * Holds a Total and a list of PageBusRecordBean items in an inner PageDatas object, with a code
 * and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.PageBusRecordBean;

import java.io.Serializable;
import java.util.List;

public class GetPageBusRecordResponse  implements Serializable {

    public int code;
    public PageDatas data;
    public String msg;

    public class PageDatas implements Serializable{

        public int Total;
        public List<PageBusRecordBean> ListObj;
    }

}
