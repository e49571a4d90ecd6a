/*
 * Wraps a result code, a message and one AlbumBean. The sample shows a list of attachments with
 * path, size, duration and type, along with comment image paths, a title and a state.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumBean;

import java.io.Serializable;

public class GetClassAlbumResponse implements Serializable {

    /**
     * code : 0
     * data : {"Attachments":[{"VisitPath":"Speech?type=module.mp3","Path":"Speech?type=module.mp3","Size":1,"Duration":1,"Type":1,"Time":"2011"}],"ClassId":"ClassId","ClassName":"ClassName","CommtImgPaths":["CommtImgPaths"],"CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","Inforamtion":"Inforamtion","State":1,"Title":"Title","UUID":"UUID"}
     * msg : string
     */

    public int code;
    public String msg;
    public AlbumBean data;

}
