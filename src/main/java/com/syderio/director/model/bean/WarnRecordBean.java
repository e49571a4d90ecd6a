package com.syderio.director.model.bean;

import java.io.Serializable;

public class WarnRecordBean implements Serializable{
    /**
     * "Id": "1111-2222-333",
     * "PersonName": "用户名",
     * "Position": "教师",
     * "CallPhone": "13333333333",
     * "RecordTime": "2017-8-9 17:08:19",
     * "WarnContent": "闯入",
     * "TerminalName": "xx摄像头",
     * "ImgPath": "imgpath",
     * "Type": 0,
     */

    public String Id;
    public String PersonName;
    public String Position;
    public String TerminalName;
    /**
     * The sample shows a plain date-time without the "T" separator used by other beans.
     */
    public String RecordTime;
    public String CallPhone;
    public String WarnContent;
    public String ImgPath;
    public int Type;  //告警记录类型 0：校车 1：摄像头
}
