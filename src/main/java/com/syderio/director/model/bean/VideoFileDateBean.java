/*
 * Groups one date's Video list with a Total count and an update-date string.
 */
package com.syderio.director.model.bean;

import com.syderio.director.model.data.Video;

import java.io.Serializable;
import java.util.List;

public class VideoFileDateBean implements Serializable {
    public int Total;
    public String UpDate;
    public List<Video> VideoFiles;
}
