/*
 * Serializable school settings with image, video and logo URLs, full name, introduction and
 * receiver contact fields. isRemoveVideo is an int, not a boolean, and starts at 0.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class SchoolSetData implements Serializable {
    public String imgUrl;
    public String videoUrl;
    public String logoUrl;
    public String schoolFullName;
    public String introduction;

    public String receiverName;
    public String receiverPhone;
    public String receiverArea;
    public String receiverAddress;
    public int isRemoveVideo;
}
