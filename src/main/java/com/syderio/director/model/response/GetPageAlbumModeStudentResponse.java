/*
 * Returns a page of AlbumStudentInfo items with PageIndex and Total in a static nested class, so
 * it needs no outer instance.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumStudentInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageAlbumModeStudentResponse  implements Serializable {


    public int code;
    public String msg;
    public AlbumMadeStudentInfoData data;

    public static class AlbumMadeStudentInfoData{

        public int PageIndex;
        public int Total;
        public ArrayList<AlbumStudentInfo> ListObj;
    }

}
