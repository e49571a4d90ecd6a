/*
 * Wraps one OssInfoBean as data, next to a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.OssInfoBean;

import java.io.Serializable;

public class GetOssInfoResponse  implements Serializable {

    public int code;
    public String msg;
    public OssInfoBean data;

}
