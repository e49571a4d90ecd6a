/*
 * Carries the request ID, upload auth and upload address needed for one video or image upload,
 * plus an AId string.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

/** 上传视频或者图片的请求参数*/
public class UploadDataBean implements Serializable {

    /**
     * RequestId : 297C60A7-5D65-4959-A87D-970F84D50DC7
     * UploadAuth : <UPLOAD_AUTH>
     * UploadAddress : <UPLOAD_ADDRESS>
     * VideoId : 1114004953422252739
     */

    public String RequestId;
    public String UploadAuth;
    public String UploadAddress;
    public String AId;
}
