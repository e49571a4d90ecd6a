/*
 * Returns a page of AlbumMadeInfo items with PageIndex and Total in an inner data class, beside a
 * code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumMadeInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassAlbumModeResponse implements Serializable {

    public int code;
    public AlbumMadeInfoData data;
    public String msg;


    public class AlbumMadeInfoData {

        public int PageIndex;
        public int Total;
        public ArrayList<AlbumMadeInfo> ListObj;
    }

}
