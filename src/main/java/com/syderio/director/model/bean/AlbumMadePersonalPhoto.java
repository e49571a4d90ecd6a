/*
 * File id and image path, with an int IsJoin and a boolean selected flag.
 */
package com.syderio.director.model.bean;

public class AlbumMadePersonalPhoto {
    public String FileId;
    public String ImgPath;
    public int IsJoin;

    public boolean selected;
}
