/*
 * Reply record with target image, user details, content, create time, a deleted flag, target id,
 * its own ID and an int target type.
 */
package com.syderio.director.model.bean;

public class ReplyPointBean {
    public String TargetImgPath;
    public String UserId;
    public String UserName;
    public String HeadImgUrl;
    public String Content;
    public String CreateTime;
    public boolean Deleted;
    public String TargetId;
    public String ID;
    public int TargetType;
}
