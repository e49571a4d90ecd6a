/*
 * Wraps a result code, a message and one AlbumVideoBean. The sample shows a video id, a cover
 * image, a play path, and question and answer text.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumVideoBean;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetAlbumVideoResponse
 */
public class GetAlbumVideoResponse implements Serializable {
    /**
     * code : 0
     * data : {"Answer":"Answer","CoverImg":"CoverImg","ID":"ID","Questions":"Questions","TelePlayPath":"TelePlayPath","VideoId":"VideoId"}
     * msg : string
     */

    public int code;
    public AlbumVideoBean data;
    public String msg;
}
