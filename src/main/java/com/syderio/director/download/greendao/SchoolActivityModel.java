/*
 * Holds one album row of DBManager's ALBUMS table as plain fields with getters and setters.
 * DBManager fills it when inserting or querying and writes the row id and creation time back into
 * it. albumId is the link to that album's FileUploadModel rows.
 */
package com.syderio.director.download.greendao;

/**
 * An activity album waiting for its uploads, kept on the phone until they are done. albumId is
 * the local key its files point to; albumIdOnline is the server's id once the album exists there.
 */
public class SchoolActivityModel {
    /**
     * The SQLite _id. It is null until DBManager.insertSchoolActivity stores the row, and -1 if
     * that insert failed.
     */
    private Long id;
    private String albumId;
    private String albumIdOnline;
    private String title;
    private String remark;
    private String tagId;
    private String tagName;
    /**
     * Kept as one text column in the table; DBManager does not split it.
     */
    private String classId; // 班级id，逗号分隔
    private int level;
    private int type; // 0视频 1图片
    /**
     * Stored as the integer 1 or 0.
     */
    private boolean edit; // 编辑已有相册
    /**
     * Text in TimeUtils' default format. insertSchoolActivity fills it only when it is still null,
     * so a value set beforehand is kept.
     */
    private String createTime; // 存入时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumIdOnline() {
        return albumIdOnline;
    }

    public void setAlbumIdOnline(String albumIdOnline) {
        this.albumIdOnline = albumIdOnline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
