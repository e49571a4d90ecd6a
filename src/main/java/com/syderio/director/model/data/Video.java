/*
 * Holds one video's metadata: ID, server path, duration, counts of points, comments and shares,
 * cover path and creation time, plus a local name, size, path and selection flag. VideoId and
 * VideoPath are public fields that also have getters and setters; every other field is reachable
 * only through its accessor. The boolean fields use is-prefixed getters, such as isPointed and
 * isSelected.
 */
package com.syderio.director.model.data;

import java.io.Serializable;

public class Video implements Serializable {
    public String VideoId;     // 主键ID
    public String VideoPath;   // 视频路径
    private String LenthTime;   // 视频时长
    private int PointTimes;     // 点赞次数
    private int CommentCount;   // 评论次数
    private String CreateTime;     // 创建时间
    private String CoverPath;   // 封面路径
    private int ShareTimes;     // 分享次数
    /**
     * Read through isPointed rather than a get-prefixed getter.
     */
    private boolean Pointed;    // 自己是否点赞
    private boolean Deleted;

    private String VideoName;//视频名称
    private boolean isSelected;//是否被选中
    private int size;//视频大小
    /**
     * Kept apart from VideoPath: getPath and setPath touch only this field and getVideoPath only
     * VideoPath, so setting one never changes the other.
     */
    private String path;//视频路径

    public int getCommentCount() {
        return CommentCount;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getLenthTime() {
        return LenthTime;
    }

    public String getPath() {
        return path;
    }

    public int getPointTimes() {
        return PointTimes;
    }

    public int getShareTimes() {
        return ShareTimes;
    }

    public int getSize() {
        return size;
    }

    public String getVideoId() {
        return VideoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public boolean isPointed() {
        return Pointed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public void setLenthTime(String lenthTime) {
        LenthTime = lenthTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPointTimes(int pointTimes) {
        PointTimes = pointTimes;
    }

    public void setPointed(boolean pointed) {
        Pointed = pointed;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShareTimes(int shareTimes) {
        ShareTimes = shareTimes;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    /**
     * Sets nine fields; PointTimes, CommentCount and ShareTimes stay 0 and Pointed and Deleted
     * stay false, since no parameter covers them.
     */
    public Video(String videoId, String videoPath, String lenthTime, String createTime, String coverPath, String videoName, boolean isSelected, int size, String path) {
        VideoId = videoId;VideoPath=videoPath;

        LenthTime = lenthTime;
        CreateTime = createTime;
        CoverPath = coverPath;
        VideoName = videoName;
        this.isSelected = isSelected;
        this.size = size;
        this.path = path;
    }

    /**
     * Leaves every field at its default, with strings null, numbers 0 and booleans false, until
     * setters or the public fields fill them.
     */
    public Video() {
    }
}
