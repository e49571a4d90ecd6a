/*
 * Holds one album list result: code and msg describe the outcome, and data nests the Total count
 * beside the ArrayList of AlbumBean entries in ListObj.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *@Package name：com.syderio.director.model.response
 */
public class AlbumResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumData data;
    public class AlbumData implements Serializable{
        public int Total;
        public ArrayList<AlbumBean> ListObj;
    }

}
