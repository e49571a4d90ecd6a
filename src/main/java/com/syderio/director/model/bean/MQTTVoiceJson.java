/*
 * Models a voice message sent to a device over MQTT: routing and device fields, a result code and
 * message, a timestamp and a nested data payload.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

// mqtt接口协议中的json格式
public class MQTTVoiceJson implements Serializable {
    public String msgId;
    public String deviceId;
    public String deviceSn;
    public String deviceName;
    public String operator;
    public VoiceJsonData data;
    public int code;
    public String msg;
    public String timestamp;

    public static class VoiceJsonData {
        public String AccountId;
        public String VoiceUri;
        /**
         * Starts at 2 and PlatformType at 1, so these values are carried unless a caller
         * overwrites them.
         */
        public int VoiceFormat = 2;
        public int PlatformType = 1;
        public int Volume;
    }
}
