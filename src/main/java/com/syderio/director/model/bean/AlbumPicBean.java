/*
 * Serializable triple of file id, photo id and image path.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AlbumPicBean implements Serializable {
    public String FileId;
    public String ImgPath;
    public String PhotoId;
}
