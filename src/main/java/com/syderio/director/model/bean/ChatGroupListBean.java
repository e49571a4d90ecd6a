package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * 聊天群
 */
public class ChatGroupListBean implements Serializable {

    private boolean IsParentsShutUp;
    private int State;
    private boolean IsCreated;
    private String UserId;
    private String NickName;
    private String FaceImgPath;
    private String ClassId;
    private String ClassName;
    private boolean isShowType;
    private boolean isRequestApi;
    private boolean isChecked;

    private String groupId;
    private String groupName;
    private String groupUrl;
    private String lastMsg;
    private String lastTime;
    private String lastTimeOrigin;
    private String groupTypeName;
    private int groupType;
    private long unReadCount;

    public ChatGroupListBean() {
    }

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getFaceImgPath() {
        return FaceImgPath;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLastTimeOrigin() {
        return lastTimeOrigin;
    }

    public String getNickName() {
        return NickName;
    }

    public int getState() {
        return State;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCreated() {
        return IsCreated;
    }

    public boolean isParentsShutUp() {
        return IsParentsShutUp;
    }

    public boolean isRequestApi() {
        return isRequestApi;
    }

    public boolean isShowType() {
        return isShowType;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCreated(boolean created) {
        IsCreated = created;
    }

    public void setFaceImgPath(String faceImgPath) {
        FaceImgPath = faceImgPath;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLastTimeOrigin(String lastTimeOrigin) {
        this.lastTimeOrigin = lastTimeOrigin;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setParentsShutUp(boolean parentsShutUp) {
        IsParentsShutUp = parentsShutUp;
    }

    public void setRequestApi(boolean requestApi) {
        isRequestApi = requestApi;
    }

    public void setShowType(boolean showType) {
        isShowType = showType;
    }

    public void setState(int state) {
        State = state;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public ChatGroupListBean(String groupId, String groupName, String groupUrl, String lastMsg, String lastTime, String lastTimeOrigin, String groupTypeName, int groupType, boolean isShowType, long unReadCount, boolean isRequestApi) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupUrl = groupUrl;
        this.lastMsg = lastMsg;
        this.lastTime = lastTime;
        this.lastTimeOrigin = lastTimeOrigin;
        this.groupTypeName = groupTypeName;
        this.groupType = groupType;
        this.isShowType = isShowType;
        this.unReadCount = unReadCount;
        this.isRequestApi = isRequestApi;
    }

    public ChatGroupListBean(String userId, String nickName, String userImg, long unReadCount, boolean isRequestApi, boolean isShowPermanent) {
        UserId = userId;
        NickName = nickName;
        FaceImgPath=userImg;
        lastMsg=lastMsg;
        lastTime=lastTime;
        this.unReadCount=unReadCount;
        this.isRequestApi=isRequestApi;
    }
}
