/*
 * Serializable record for one image entry: image path and URI, link URI, title, notice id,
 * creation time and an integer type.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AdImgInfosBean implements Serializable {
    public String CreateTime;
    public String ImgPath;
    public String ImgUri;
    public String NoticeId;
    public String Title;
    public int Type;
    public String Uri;
}
