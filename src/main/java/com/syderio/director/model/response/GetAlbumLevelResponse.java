/*
 * Carries a result code, a message and a single AlbumLevel record, with no list or paging wrapper
 * around it.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumLevel;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetAlbumLevelResponse
 */
public class GetAlbumLevelResponse implements Serializable{

    /**
     * code : 0
     * data : {"AlbumId":"AlbumId","ByZanLevel":0,"CreateTime":"CreateTime","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","Level":0,"SchoolId":"SchoolId","State":0,"ZanReplaceAlbumId":"ZanReplaceAlbumId"}
     * msg : string
     */

    public int code;
    public AlbumLevel data;
    public String msg;
}
