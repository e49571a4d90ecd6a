/*
 * Holds comments with a count. code and msg report the result, and ALLCommentData pairs Total with
 * the CommentBean entries in ListObj. This ALLCommentData is a separate type from the one in
 * GetALLCommentsResponse, even though both share the same name and fields.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取所有人作业，我的作业作业的评论
 *
 */
public class GetCommentsResponse implements Serializable{

    /**
     * code : 0
     * data : {"ListObj":[{"Comment":"Comment","CreateTime":"CreateTime","CreatorAvatar":"CreatorAvatar","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","StudentId":"StudentId","StudentName":"StudentName","TargetId":"TargetId","Type":0}],"Total":0}
     * msg : string
     */

    public int code;
    public ALLCommentData data;
    public String msg;

    /**
     * A non-static inner class, bound to an enclosing response.
     */
    public class ALLCommentData implements Serializable {
        /**
         * ListObj : [{"Comment":"Comment","CreateTime":"CreateTime","CreatorAvatar":"CreatorAvatar","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","StudentId":"StudentId","StudentName":"StudentName","TargetId":"TargetId","Type":0}]
         * Total : 0
         */

        public int Total;
        public ArrayList<CommentBean> ListObj;
    }
}
