/*
 * Mutable holder for a class id, an id, an int type, a name, a picture path, current and last
 * positions, a last device id and an int view level. It declares no constructor, so every field
 * starts at null or 0 until its setter is called.
 */
package com.syderio.director.model.bean;

public class MessageEventVideoClassroom {

    /**
     * The capitalised fields ClassId and Id share their names with the setter parameters, so the
     * this qualifier is required in setClassId and setId.
     */
    private String ClassId;
    private String Id;
    private int type;
    private String lastDeviceId;
    /**
     * Kept apart from currentPos, and nothing here links the two, so a caller that moves one
     * position must update the other itself.
     */
    private int lastPos;

    public int getLastPos() {
        return lastPos;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    public String getLastDeviceId() {
        return lastDeviceId;
    }

    public void setLastDeviceId(String lastDeviceId) {
        this.lastDeviceId = lastDeviceId;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getId() {
        return Id;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String name;

    private String picPath;

    private int currentPos;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public int getViewLevel() {
        return ViewLevel;
    }

    public void setViewLevel(int ViewLevel) {
        this.ViewLevel = ViewLevel;
    }

    /**
     * Declared after its accessors; Java allows this because the order of declarations inside a
     * class does not limit method access to fields.
     */
    private int ViewLevel;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
