/*
 * Serializable comment with author, content, status and flags, plus nested SubCommentBean replies
 * and their count.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentBean implements Serializable {
    public boolean CanHide;
    public String Content;
    public String CreateTime;
    public boolean Deleted;
    public String HeadImgUrl;
    public String ID;
    public int Status;
    public int SubCommentCount;
    public ArrayList<SubCommentBean> SubComments;
    public int TargetType;
    public String UserId;
    public String UserName;
    /**
     * Starts true, so a newly built comment counts as visible until it is set otherwise.
     */
    public boolean Visible = true;
}
