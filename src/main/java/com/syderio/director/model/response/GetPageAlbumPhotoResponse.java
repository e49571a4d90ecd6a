/*
 * Holds a Total and a list of StudentFileBean items in an inner AlbumDatas object, beside a code
 * and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentFileBean;

import java.io.Serializable;
import java.util.List;

public class GetPageAlbumPhotoResponse implements Serializable {


    public int code;
    public String msg;
    public AlbumDatas data;


    public class AlbumDatas implements Serializable{

        public int Total;
        public List<StudentFileBean> ListObj;
    }
}
