/*
 * Carries a status code, a message and a page of ReplyPointBean entries with a Total count and no
 * page index.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ReplyPointBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 未读回复和未读点赞与评论返回数据
 */
public class GetUnReadReplyPointResponse implements Serializable {
    public int code;
    public String msg;
    public UnReadData data;

    public class UnReadData {
        public int Total;
        public ArrayList<ReplyPointBean> ListObj;
    }
}
