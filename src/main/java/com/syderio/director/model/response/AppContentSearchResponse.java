/*
 * Models one page of content search results. code and msg report the outcome, and data holds
 * PageIndex, the Total count and the InformationBean entries of that page in ListObj.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.InformationBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.AppContentSearchResponse
 */
public class AppContentSearchResponse implements Serializable{

    /**
     * code : 0
     * data : {"ListObj":[{"Abstract":"hjkhk","Author":"Author","BrowseCount":3,"Children":6,"CoverImgPath":"CoverImgPath","CreatTime":"2019/4/9 14:38:45","SysContentId":"72aa4580eabd1367f66d26de95831d16"}],"PageIndex":0,"Total":1}
     * msg : string
     */

    public int code;
    public AppContentSearchData data;
    public String msg;

    public class AppContentSearchData implements Serializable {
        /**
         * ListObj : [{"Abstract":"hjkhk","Author":"Author","BrowseCount":3,"Children":6,"CoverImgPath":"CoverImgPath","CreatTime":"2019/4/9 14:38:45","SysContentId":"72aa4580eabd1367f66d26de95831d16"}]
         * PageIndex : 0
         * Total : 1
         */
        public int PageIndex;
        public int Total;
        public List<InformationBean> ListObj;
    }
}
