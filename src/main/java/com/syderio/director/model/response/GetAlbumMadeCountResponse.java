/*
 * Wraps a result code, a message and one AlbumMadeCountBean, which the sample shows as a Count
 * paired with a Date.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumMadeCountBean;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetAlbumMadeCountResponse
 */
public class GetAlbumMadeCountResponse implements Serializable{

    /**
     * code : 0
     * data : {"Count":0,"Date":"Date"}
     * msg : string
     */

    public int code;
    public AlbumMadeCountBean data;
    public String msg;
}
