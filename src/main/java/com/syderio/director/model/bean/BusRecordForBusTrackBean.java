/*
 * Serializable bus record linking a student and a terminal, with on, off and record times, and int
 * state and type.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class BusRecordForBusTrackBean implements Serializable {
    public String ClassName;
    public String Img;
    public String OffTime;
    public String OnTime;
    public String PersonName;
    public String RecordTime;
    public int State;
    public String StudentId;
    public String StudentImg;
    public String StudentName;
    public String TerminaName;
    public String TerminalId;
    public int Type;
}
