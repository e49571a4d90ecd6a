/*
 * Holds a numeric code, a message and a payload holding a list of AlbumBean items, a total and a
 * page index.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetVideoPage2Response implements Serializable {

    public int code;
    public String msg;
    public pageIndexVideoBean data;

    public class pageIndexVideoBean {

        public ArrayList<AlbumBean> ListObj;

        public int Total;
        public int PageIndex;

    }


}
