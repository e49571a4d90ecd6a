/*
 * Holds the comments on a target. code and msg report the outcome, and ALLCommentData pairs Total
 * with the CommentBean entries in ListObj. GetCommentsResponse declares an inner class of the same
 * name, so the two ALLCommentData types are distinct and cannot be used in place of each other.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetALLCommentsResponse
 */
public class GetALLCommentsResponse implements Serializable{

    /**
     * code : 0
     * data : {"ListObj":[{"Comment":"Comment","CreateTime":"CreateTime","CreatorAvatar":"CreatorAvatar","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","StudentId":"StudentId","StudentName":"StudentName","TargetId":"TargetId","Type":0}],"Total":0}
     * msg : string
     */

    public int code;
    public ALLCommentData data;
    public String msg;

    public class ALLCommentData {
        /**
         * ListObj : [{"Comment":"Comment","CreateTime":"CreateTime","CreatorAvatar":"CreatorAvatar","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","StudentId":"StudentId","StudentName":"StudentName","TargetId":"TargetId","Type":0}]
         * Total : 0
         */

        public int Total;
        public ArrayList<CommentBean> ListObj;
    }
}
