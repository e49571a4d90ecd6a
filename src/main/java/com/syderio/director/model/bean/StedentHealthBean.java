/*
 * Serializable health check record for one student with a double Temperature, hand, mouth and
 * trauma image strings, camera and class names, and int state codes for temperature, mouth and
 * hand. No meaning for those codes is defined here.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class StedentHealthBean implements Serializable {
    public double Temperature;
    public int TemperatureState;
    public String CameraId;
    public String ClassName;
    public int Type;
    public String RecordTime;
    public String Id;
    public String HandImg;
    public String StudentId;
    public String TraumaImg;
    public String StudentName;
    public String MouthImg;
    public String CameraName;
    public String Others;
    public int MouthState;
    public int HandState;
}
