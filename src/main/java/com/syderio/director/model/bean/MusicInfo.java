/*
 * Serializable music record with public string fields, hot and public flags and an int music type.
 * Both flags default to false.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MusicInfo implements Serializable {
    public String Name;
    public String SingerName;
    public String FileUrl;
    public String ID;
    public String CreatedTime;
    public boolean IsHot;
    public boolean IsPublic;
    public int MusicType;
}
