/*
 * Carries a status code, a message and a page of SubCommentBean entries with a Total count and no
 * page index.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.SubCommentBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 子评论或子回复
 */
public class GetSubCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public SubCommentData data;

    public class SubCommentData {
        public int Total;
        public ArrayList<SubCommentBean> ListObj;
    }
}
