/*
 * Task and template description with time-range strings and an integer State, plus a separate
 * boolean selected flag.
 */
package com.syderio.director.model.bean;

public class AlbumMadeInfo {
    public String EndTime;
    public String PhoEnd;
    public String PhoStar;
    public String StarTime;
    public int State;
    public String TaskId;
    public String TempId;
    public String TempImg;
    public String TempName;

    public boolean selected;
}
