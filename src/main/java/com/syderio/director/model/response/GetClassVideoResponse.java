/*
 * Wraps a result code, a message and one Video object. Its sample matches the one in
 * GetAlbumVideoResponse, though that class uses AlbumVideoBean instead.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.Video;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetClassVideoResponse
 */
public class GetClassVideoResponse implements Serializable {
    /**
     * code : 0
     * data : {"Answer":"Answer","CoverImg":"CoverImg","ID":"ID","Questions":"Questions","TelePlayPath":"TelePlayPath","VideoId":"VideoId"}
     * msg : string
     */

    public int code;
    public Video data;
    public String msg;
}
