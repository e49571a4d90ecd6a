/*
 * Holds a result code, a message and an ArrayList of UploadDataBean entries for image uploads.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.UploadDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateUploadImageResponse implements Serializable{


    /**
     * code : 0
     * data : [{"ID":"ID","Status":2,"UploadPath":"UploadPath"}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<UploadDataBean> data;


}
