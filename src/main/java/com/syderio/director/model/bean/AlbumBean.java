/*
 * Serializable album record whose capitalized fields cover ownership, class and student links,
 * cover, image and video paths, and view, like, share and comment counters.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AlbumBean implements Serializable {
    public String AlbumId;
    public String ClassId;
    public String ClassName;
    public int CommentCount;
    public String CoverPath;
    public String CreateTime;
    public String CreateUser;
    public String CreateUserImg;
    public String CreatorId;
    public String CreatorName;
    /**
     * DelEnable, HideEnable, IsDisplay and IsHide are ints rather than booleans, so callers
     * compare them with numbers, while Pointed is a real boolean.
     */
    public int DelEnable;
    public String HeadImgUrl;
    public int HideEnable;
    public int ImgCount;
    public int IsDisplay;
    public int IsHide;
    public int Level;
    public int LikeCount;
    public String LikeUserNames;
    public int PointTimes;
    public boolean Pointed;
    public String Remark;
    public int ShareCount;
    public int ShareTimes;
    public String ShowImgs;
    public String StudentId;
    public String StudentName;
    public String Tag;
    public String TagId;
    public String Title;
    public int Total;
    public int Type;
    public String UpdateTime;
    public String VideoPath;
    public int ViewCount;
    public int ViewTimes;

    /**
     * The lowercase fields form a separate group of flags for a failed item, an own item and an
     * upload in progress, plus an int userType.
     */
    public boolean failItem;
    public boolean isMine;
    public boolean isUploading;
    public int userType;
}
