/*
 * Carries a status code, a message and a page of AlbumMadePersonalPhoto items with a Total count
 * and no page index.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumMadePersonalPhoto;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageStudentFileAlbumMadeResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumMadePhotoData data;

    public class AlbumMadePhotoData implements Serializable {
        public int Total;
        public ArrayList<AlbumMadePersonalPhoto> ListObj;
    }

}
