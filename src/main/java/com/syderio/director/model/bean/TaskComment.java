package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * FilePath holds the image path of a homework comment. It is a single string.
 */
public class TaskComment implements Serializable{
    /**
     * 	"ID": "1111-2222-333",
     * 	"TaskStateId": "1111-2222-333",
     * 	"Content": "评论内容",
     * 	"UserId": "1111-2222-333",
     * 	"UserName": "用户名",
     * 	"CreateTime": "2017-09-02T18:00:00",
     * 	"HeadImg": "headImg",
     * 	"FilePath": "1", 课后作业评论图片路径
     */

    public String ID;
    public String TaskStateId;
    public String Content;
    public String UserId;
    public String UserName;
    public String CreateTime;
    public String HeadImg;
    public String FilePath;
}
