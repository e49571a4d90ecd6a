/*
 * Carries a message between screens, keyed by an int messageType and holding whichever extras the
 * sender fills: counts, a position, a class id, food data, an album or photo item, and approval
 * and confirm statuses. Each constructor sets messageType plus one group of extras, and every
 * other field keeps its default of zero or null, so a receiver should read only the fields that
 * match the type. Setters let a sender add values after construction; getMessage and setMessage
 * act on messageType and getDeleteCount reads totalDeleteCount.
 */
package com.syderio.director.model.bean;

import com.syderio.director.model.data.PhotoItem;

/**
 * 其他页面发至主页的消息
 * 比如班级作业跟踪反馈的时候
 */
public class MessageEvent {

    /**
     * Serves as a count for some types and, with messagePosition, as click data for others; zero
     * when not set.
     */
    private int messageCount;
    private String content;
    /**
     * No constructor sets this; only setConfirmStatus does, so it stays 0 otherwise.
     */
    private int ConfirmStatus; //确认签收状态
    private String classId;
    private String foodName;
    private String classify;
    private int messagePosition;
    private int messageType;
    /**
     * Written only by setTotalDeleteCount and read only by getDeleteCount, whose names differ.
     */
    private int totalDeleteCount;
    private AlbumBean albumBean;
    private PhotoItem item;
    private int ApprovalStatus;//晨检状态选择

    /**
     * 只有一个信息，eg：fragment 刷新
     *
     * @param messageType
     */
    public MessageEvent(int messageType) {
        // Calls Object's constructor, which Java would also call implicitly; the same holds in
        // each constructor below.
        super();
        this.messageType = messageType;
    }

    /**
     * 只有msgType msgCount，eg：改变通知的数量
     *
     * @param messageType
     * @param messageCount
     */
    public MessageEvent(int messageType, int messageCount) {
        super();
        this.messageType = messageType;
        // Passing a String instead of an int as the second argument selects the class id
        // constructor, not this one.
        this.messageCount = messageCount;
    }

    /**
     * 只有msgType 班级id
     *
     * @param messageType
     * @param classId
     */
    public MessageEvent(int messageType, String classId) {
        super();
        this.messageType = messageType;
        this.classId = classId;
    }

    /**
     * 点击事件 eg：点击跳转到哪个fragment
     *
     * @param messageType
     * @param messagePosition
     */
    public MessageEvent(int messageType, int messageCount, int messagePosition) {
        super();
        this.messageType = messageType;
        this.messageCount = messageCount;
        this.messagePosition = messagePosition;
    }

    /**
     * 点击晨检弹出对话框中的选择 eg: 主页面fragment需要点击时的刷新
     */
    public MessageEvent(int messageType, int messageCount, int messagePosition, int ApprovalStatus) {
        super();
        this.messageType = messageType;
        this.messageCount = messageCount;
        this.messagePosition = messagePosition;
        this.ApprovalStatus = ApprovalStatus;
    }

    /**
     * 包含更多数据，eg: 批量回复相册评论
     *
     * @param messageType
     */
    public MessageEvent(int messageType, PhotoItem item) {
        // Passing a bare null as the second argument does not compile, since it matches the
        // String, PhotoItem and AlbumBean constructors; cast it to pick one.
        super();
        this.messageType = messageType;
        // Stores the reference, so later changes to the item are visible to whoever receives the
        // event.
        this.item = item;
    }

    /**
     * 包含更多数据，eg: 内部存储进入相册
     *
     * @param messageType
     */
    public MessageEvent(int messageType, AlbumBean albumBean) {
        super();
        this.messageType = messageType;
        this.albumBean = albumBean;
    }

    /**
     * 包含更多数据
     *
     * @param messageType
     * @param classify    食谱重写由时间改为类别之后，删除的类别
     * @param foodName
     */
    public MessageEvent(int messageType, String classify, String foodName) {
        // The order is type, classify, foodName; both are Strings, so swapping them still compiles
        // but fills the wrong fields.
        super();
        this.messageType = messageType;
        this.classify = classify;
        this.foodName = foodName;
    }

    /**
     * 删除数量
     *
     * @param totalDeleteCount
     */
    public void setTotalDeleteCount(int totalDeleteCount) {
        this.totalDeleteCount = totalDeleteCount;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public void setApprovalStatus(int approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setConfirmStatus(int confirmStatus) {
        ConfirmStatus = confirmStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setItem(PhotoItem item) {
        this.item = item;
    }

    /**
     * Despite its name this replaces messageType, not any text; setContent sets the text.
     */
    public void setMessage(int messageType) {
        this.messageType = messageType;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMessagePosition(int messagePosition) {
        this.messagePosition = messagePosition;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassify() {
        return classify;
    }

    public int getConfirmStatus() {
        return ConfirmStatus;
    }

    public String getContent() {
        return content;
    }

    public int getDeleteCount() {
        return totalDeleteCount;
    }

    public String getFoodName() {
        return foodName;
    }

    public PhotoItem getItem() {
        return item;
    }

    /**
     * Returns messageType, the value that tells which of the other fields were filled.
     */
    public int getMessage() {
        return messageType;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getMessagePosition() {
        return messagePosition;
    }
}
