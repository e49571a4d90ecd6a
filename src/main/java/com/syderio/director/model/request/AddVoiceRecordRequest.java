/*
 * Records one voice entry: a type code, the recording device number and the content, set through
 * the constructor and editable through setters.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class AddVoiceRecordRequest implements Serializable {

    /**
     * 类型(1表示宣教)
     */
    private int Type;

    /**
     * 录音设备号
     */
    private String DeviceSn;

    /**
     * 内容
     */
    private String Content;

    /**
     * Order is type, device number, content; the two strings sit side by side, so swapping them
     * compiles without warning.
     */
    public AddVoiceRecordRequest(int type, String deviceSn, String content) {
        this.Type = type;
        this.DeviceSn = deviceSn;
        this.Content = content;
    }

    public String getContent() {
        return Content;
    }

    public String getDeviceSn() {
        return DeviceSn;
    }

    public int getType() {
        return Type;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setDeviceSn(String DeviceSn) {
        this.DeviceSn = DeviceSn;
    }

    public void setType(int type) {
        this.Type = type;
    }

}
