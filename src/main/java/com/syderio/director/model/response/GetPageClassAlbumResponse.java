/*
 * Holds a Total and an ArrayList of AlbumBean items in an inner AlbumDatas object, with a code and
 * a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassAlbumResponse  implements Serializable {


    public int code;
    public String msg;
    public AlbumDatas data;

    public class AlbumDatas implements Serializable {

        public int Total;
        public ArrayList<AlbumBean> ListObj;
    }
}
