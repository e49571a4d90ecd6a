/*
 * Holds a result code, a message and an ArrayList of AlbumMadePage entries. In the sample, each
 * page carries ids, a subject and a list of image and text paragraphs.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumMadePage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetAlbumModePageResponse
 */
public class GetAlbumModePageResponse implements Serializable{

    /**
     * code : 0
     * data : [{"ID":"ID","PageId":"PageId","Paragraphs":[{"ImgUrl":"ImgUrl","Text":"Text"}],"PhotoId":"PhotoId","SubjectId":"SubjectId","SubjectName":"SubjectName"}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<AlbumMadePage> data;

}
