/*
 * Serializable notice template with image URL, Content and ContentJson strings, title, music URL
 * and name, and an IsTop flag.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class NoticeTemplate implements Serializable {

    public String ImgUrl;
    public String ContentJson;
    public String Title;
    public String Content;
    public String MusicUrl;
    public String MusicName;
    public boolean IsTop;

}
