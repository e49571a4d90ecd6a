/*
 * Describes one class camera with its live stream URL, a local path, and status and view level
 * that start at zero.
 */
package com.syderio.director.model.bean;

public class LiveCamera {
    public String CameraId;
    public String ClassId;
    public String ClassName;
    public String LiveUrl;
    public String Mac;
    public String Name;
    public String SerialNumber;
    public String localPath;
    public int Status = 0;
    public int ViewLevel = 0;
}
