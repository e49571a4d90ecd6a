/*
 * Holds a result code, a message and an ArrayList of AlbumModeBean entries, each naming a template
 * and its image in the sample.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumModeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAlbumTemplateListResponse implements Serializable {

    /**
     * code : 0
     * data : [{"AlbumMode":"","AlbumModeImg":"","AlbumUUId":""}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<AlbumModeBean> data;

}
