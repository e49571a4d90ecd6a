/*
 * Send record with voice and music details, duration, success and fail device strings, and a list
 * of per-device messages.
 */
package com.syderio.director.model.bean;

import java.util.ArrayList;

public class CampusSendBean {
    public String failDevice;
    public ArrayList<DeviceAndMessage> messages;
    public String musicName;
    public String path;
    public int secondCount;
    public String successDevice;
    public String time;
    public int voiceType;
    public String voiceUri;

    /**
     * Static nested entry tying a device name and serial to a message id and timestamp.
     */
    public static class DeviceAndMessage {
        public String deviceName;
        public String deviceSn;
        public String msgId;
        public String timestamp;
    }

}
