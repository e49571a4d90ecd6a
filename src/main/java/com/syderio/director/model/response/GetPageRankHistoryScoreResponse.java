/*
 * Carries a status code, a message and a page of RankHistoryDetailBean entries with Total and
 * PageIndex; it has the same shape as the ranking response but holds history detail items.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.RankHistoryDetailBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排名历史返回数据
 */
public class GetPageRankHistoryScoreResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageRankHistoryScoreData data;

    public class GetPageRankHistoryScoreData {
        public int Total;
        public int PageIndex;
        public ArrayList<RankHistoryDetailBean> ListObj;
    }
}
