/*
 * Holds a result code, a message and an ArrayList of AlbumPagePhoto entries for the items placed
 * on an album page. The sample gives each entry a file path, an Angle, X and Y positions, a ZIndex
 * and text settings. Coordinates such as Y are fractional rather than whole numbers.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumPagePhoto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetAlbumPhotoPageResponse
 */
public class GetAlbumPhotoPageResponse implements Serializable {


    /**
     * code : 0
     * data : [{"Angle":0,"AppPhotoId":"AppPhotoId","CreateTime":"CreateTime","FontPath":"FontPath","FilePath":"Yunimg/alnzvwig5TA3f3y.jpg","FontFamily":"FontFamily","FontSize":0,"ID":"ID","PageId":"PageId","PhotoPackageId":"PhotoPackageId","PhotoSrc":"0","PhotoType":0,"TextContent":"TextContent","TextHeight":0,"TextWidth":40,"TextX":0,"TextY":0.0000001,"TextZIndex":1,"Weight":0,"X":0,"Y":0.1423262079061294,"ZIndex":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<AlbumPagePhoto> data;


}
