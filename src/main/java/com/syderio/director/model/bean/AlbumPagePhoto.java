/*
 * Serializable element placed on an album page, with float position, size and rotation, an image
 * path or text content, and font settings.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AlbumPagePhoto implements Serializable {
    public float Angle;
    public boolean CanEdit;
    public String Content;
    public String FontColor;
    public int FontSize;
    public int FontType;
    public float Height;
    public String ImgPath;
    public int IndexNumber;
    public boolean IsFontBold;
    public float Left;
    public int PageIndex;
    public String PhotoId;
    public int TextType;
    public float Top;
    public int Type;
    public float Width;

    /**
     * The lowercase flags sit apart from the capitalized layout fields and mark a changed value, a
     * local path and a video.
     */
    public boolean changedValue;
    public boolean isLocalPath;
    public boolean isVideo;
}
