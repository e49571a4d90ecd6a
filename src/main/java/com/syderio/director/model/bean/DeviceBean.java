/*
 * Describes one device bound to a class, with its identifiers, config text, box type, online and
 * status codes, and two local flags.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    public String ClassId;
    public String ClassName;
    public String Config;
    public String Ids;
    public String Mac;
    public String SerialNumber;
    public String TerminalId;
    public String TerminalName;
    public int BoxType;
    public int OnLine = 0;
    public int Status = 0;
    public boolean connected = false;
    /**
     * Starts true, so a new bean counts as selected until cleared, while connected starts false.
     */
    public boolean selected = true;
}
