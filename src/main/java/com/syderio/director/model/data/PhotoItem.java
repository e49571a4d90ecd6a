/*
 * Describes one photo or video entry, with fields named as the server sends them next to
 * local-only state. Every field is a plain property with a getter and setter named after it as it
 * stands, such as getPHOTO_ID. Being Serializable, the whole object can travel in an Intent or
 * Bundle extra, which copies it, so edits on the receiving side do not reach the sender's list.
 */
package com.syderio.director.model.data;

import java.io.Serializable;

/**
 * One photo of an album or a student's file list, with the server's names for the fields it
 * sends; path is the local file once the photo is downloaded or picked.
 */
public class PhotoItem implements Serializable {
    private String PHOTO_ID; // 照片ID
    private String IMGPATH; // 图片路径
    private String THUMBNAILPATH; // 缩略图路径
    private String CONTENT; // 文件名称
    private String CREATETIME; // 创建时间
    /**
     * The value 1 or 2 is the server's code, and it is not checked when set.
     */
    private int TYPE; // 文件类型 1图片 2视频
    private String remark; // 备注
    private String fileName; // 文件名称
    /**
     * An int of kilobytes, so any file is described by a whole number of KB.
     */
    private int size; // 文件大小(k)
    private int pointTimes; // 点赞数
    /**
     * Kept in step with pointTimes by whoever toggles it; the class itself does not link the two.
     */
    private boolean hasPoint; // 自己是否点赞
    private boolean selected; // 是否被选中
    /**
     * Empty until the file exists on the phone, unlike IMGPATH and THUMBNAILPATH, which come from
     * the server.
     */
    private String path; // 本地路径

    public String getPHOTO_ID() {
        return PHOTO_ID;
    }

    public void setPHOTO_ID(String PHOTO_ID) {
        this.PHOTO_ID = PHOTO_ID;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    public void setIMGPATH(String IMGPATH) {
        this.IMGPATH = IMGPATH;
    }

    public String getTHUMBNAILPATH() {
        return THUMBNAILPATH;
    }

    public void setTHUMBNAILPATH(String THUMBNAILPATH) {
        this.THUMBNAILPATH = THUMBNAILPATH;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPointTimes() {
        return pointTimes;
    }

    public void setPointTimes(int pointTimes) {
        this.pointTimes = pointTimes;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
