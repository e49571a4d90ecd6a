/*
 * Serializable page of a made album, holding size, an int IndexNumber, a string PageIndex, page
 * and background images, and the AlbumPagePhoto items placed on it.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumMadePage implements Serializable {
    public String BackgroundImg;
    public int Height;
    public int IndexNumber;
    public String PageId;
    public String PageImg;
    public String PageIndex;
    public ArrayList<AlbumPagePhoto> PagePhotos;
    public int Width;
}
