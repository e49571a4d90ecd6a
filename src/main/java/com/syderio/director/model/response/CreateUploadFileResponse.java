/*
 * Carries the result code, the message and a single UploadDataBean for one created upload, unlike
 * CreateUploadImageResponse, which holds a list of them.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.UploadDataBean;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.CreateUploadFileResponse
 */
public class CreateUploadFileResponse implements Serializable {


    /**
     * code : 0
     * data : {"ID":"ID","Status":2,"UploadPath":"UploadPath","VisitSize":"Visit大小","VisitUrl":"Visit路径"}
     * msg : string
     */

    public int code;
    public String msg;
    public UploadDataBean data;

}
