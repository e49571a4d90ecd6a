/*
 * A generic reply whose data is a boolean flag, alongside the usual code and message.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class CustomResponse implements Serializable {

    /**
     * code : 400
     * data : true
     * msg : 新密码不能与原密码相同！
     */

    public int code;
    public boolean data;
    public String msg;


}
