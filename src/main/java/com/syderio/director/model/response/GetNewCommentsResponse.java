/*
 * Holds a Total and an ArrayList of CommentBean items in an inner NewCommentData object, beside a
 * code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNewCommentsResponse  implements Serializable {


    public int code;
    public String msg;

    public NewCommentData data;



    public class NewCommentData{

        public int Total;
        public ArrayList<CommentBean> ListObj;
    }



}
