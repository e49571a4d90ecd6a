/*
 * Plain holder of a create time, a title and an image path, all public strings.
 */
package com.syderio.director.model.bean;

public class MessagePoster {
    public String CreateTime;
    public String Title;
    public String ImgPath;
}
