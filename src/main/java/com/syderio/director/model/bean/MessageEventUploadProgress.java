/*
 * Reports the upload state of one UploadFileInfo from the VOD upload SDK, together with an int
 * message type. Each of the three constructors fills a different subset of fields: the file alone,
 * the file with a result code and message, or the file with byte counts. Fields that a constructor
 * does not set stay null or 0 until a setter runs.
 */
package com.syderio.director.model.bean;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public class MessageEventUploadProgress {

    private String errorInfo;
    private int messageType;
    private UploadFileInfo uploadFileInfo;
    /**
     * Sizes are longs, so byte counts above Integer.MAX_VALUE (files of about 2 GiB or more) are
     * held without overflow.
     */
    private long uploadedSize;
    private long totalSize;
    private String code;
    private String message;

    /**
     * Sets only the type and the file; code and message stay null and both sizes stay 0.
     */
    public MessageEventUploadProgress(int messageType, UploadFileInfo uploadFileInfo) {
        this.messageType = messageType;
        this.uploadFileInfo = uploadFileInfo;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public UploadFileInfo getUploadFileInfo() {
        return uploadFileInfo;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUploadFileInfo(UploadFileInfo uploadFileInfo) {
        this.uploadFileInfo = uploadFileInfo;
    }

    public void setUploadedSize(long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    /**
     * Used for outcomes that carry a code and a message string; uploadedSize and totalSize stay 0.
     */
    public MessageEventUploadProgress(int messageType, UploadFileInfo uploadFileInfo, String code, String message) {
        this.messageType = messageType;
        this.uploadFileInfo = uploadFileInfo;
        this.code = code;
        this.message = message;
    }

    /**
     * Used for progress reports; code and message stay null here.
     */
    public MessageEventUploadProgress(int messageType, UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
        this.messageType = messageType;
        this.uploadFileInfo = uploadFileInfo;
        this.uploadedSize = uploadedSize;
        this.totalSize = totalSize;
    }
}
