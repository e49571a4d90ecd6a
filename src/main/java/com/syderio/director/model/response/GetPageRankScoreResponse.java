/*
 * Carries a status code, a message and one page of RankDetailBean entries together with its Total
 * and PageIndex values.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.RankDetailBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排名返回数据
 */
public class GetPageRankScoreResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageRankScoreData data;

    public class GetPageRankScoreData {
        public int Total;
        public int PageIndex;
        public ArrayList<RankDetailBean> ListObj;
    }
}
