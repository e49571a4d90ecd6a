package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * TargetUserName is not in the sample and may stay null.
 */
public class SubCommentBean implements Serializable {
    /**
     * "ID": "1111-2222-333",
     * "UserId": "1111-2222-333",
     * "UserName": "用户姓名",
     * "Content": "评论内容",
     * "CreateTime": "2016-08-08T09:38:30",
     * "Deleted": false
     */

    public String ID;
    public String UserId;
    public String UserName;
    public String Content;
    public String CreateTime;
    public boolean Deleted;
    public String TargetUserName;
}
