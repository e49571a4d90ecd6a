/*
 * Mirrors the voice message envelope without its data payload, keeping routing fields, code,
 * message and timestamp.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MQTTVoiceJsonResult implements Serializable {
    public String msgId;
    public String deviceId;
    public String deviceSn;
    public String deviceName;
    public String operator;

    public int code;
    public String msg;
    public String timestamp;
}
