/*
 * Gathers everything needed to publish a message: content, target and confirmation types, class,
 * cover, approver, title, rich content items, music path, and separate lists of picture and video
 * upload records with a local-file flag. The ten-argument constructor fills only the first ten
 * fields. The upload lists and isLocalFile are reached only through setters, so after that
 * constructor they stay null and false until set. The no-argument constructor leaves every field
 * at its default for setter-only building.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.bean.UploadDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddMessageRequest implements Serializable {
    private int ConType;
    private String URL;//回执Url
    private int TargetType;//会话类型 0 新闻
    private int ConfirmType;//关联类型
    private String ClassId;
    private String CoverUrl;//封面
    private String ApprovalUserId;//确认类型为单独确认时，填入确认人Id
    private String Titel;//标题
    private ArrayList<MessageItemBean> Content;//内容
    private String MusicPath;//音乐路径

    /**
     * Picture and video uploads are held apart from Content; nothing in this class links an upload
     * record to a content item.
     */
    private ArrayList<UploadDataBean> uploadDataPic;//动态内容中的图片
    private ArrayList<UploadDataBean> uploadDataVideo;//动态内容中的视频
    /**
     * Because of the is prefix its accessors are isLocalFile() and setLocalFile(); the getter
     * shares the field's exact name.
     */
    private boolean isLocalFile;


    public AddMessageRequest() {
    }

    public String getApprovalUserId() {
        return ApprovalUserId;
    }

    public String getClassId() {
        return ClassId;
    }

    public int getConType() {
        return ConType;
    }

    public int getConfirmType() {
        return ConfirmType;
    }

    public ArrayList<MessageItemBean> getContent() {
        return Content;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public String getMusicPath() {
        return MusicPath;
    }

    public int getTargetType() {
        return TargetType;
    }

    public String getTitel() {
        return Titel;
    }

    public String getURL() {
        return URL;
    }

    public ArrayList<UploadDataBean> getUploadDataPic() {
        return uploadDataPic;
    }

    public ArrayList<UploadDataBean> getUploadDataVideo() {
        return uploadDataVideo;
    }

    public boolean isLocalFile() {
        return isLocalFile;
    }

    public void setApprovalUserId(String approvalUserId) {
        ApprovalUserId = approvalUserId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setConType(int conType) {
        ConType = conType;
    }

    public void setConfirmType(int confirmType) {
        ConfirmType = confirmType;
    }

    public void setContent(ArrayList<MessageItemBean> content) {
        Content = content;
    }

    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
    }

    public void setLocalFile(boolean localFile) {
        isLocalFile = localFile;
    }

    public void setMusicPath(String musicPath) {
        MusicPath = musicPath;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }

    public void setTitel(String titel) {
        Titel = titel;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setUploadDataPic(ArrayList<UploadDataBean> uploadDataPic) {
        this.uploadDataPic = uploadDataPic;
    }

    public void setUploadDataVideo(ArrayList<UploadDataBean> uploadDataVideo) {
        this.uploadDataVideo = uploadDataVideo;
    }

    /**
     * Parameters follow field order down to content and musicPath. ConType, TargetType and
     * ConfirmType are all ints, so mixing them up by position still compiles.
     */
    public AddMessageRequest(int ConType, String URL, int TargetType, int ConfirmType, String ClassId, String CoverUrl, String ApprovalUserId, String Titel, ArrayList<MessageItemBean> content, String musicPath) {
        this.ConType = ConType;
        this.URL = URL;
        this.TargetType = TargetType;
        this.ConfirmType = ConfirmType;
        this.ClassId = ClassId;
        this.CoverUrl = CoverUrl;
        this.ApprovalUserId = ApprovalUserId;
        this.Titel = Titel;
        this.Content = content;
        MusicPath = musicPath;
    }
}
