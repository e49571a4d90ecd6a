// Stand-in for Aliyun VOD upload's video metadata (com.alibaba.sdk.android.vod.upload.model.UserData).
package com.alibaba.sdk.android.vod.upload.model;

public class UserData {
    private String bitrate;
    private String duration;
    private String fps;
    private String width;
    private String height;
    private String source;

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
