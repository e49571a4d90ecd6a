/*
 * Serializable item with public id, Text, Img, imgId and localPath strings and an isVideo flag,
 * which defaults to false.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageItemBean implements Serializable {
    public String id;
    public String Text;
    public String Img;
    public String imgId;
    public boolean isVideo;
    public String localPath;
}
