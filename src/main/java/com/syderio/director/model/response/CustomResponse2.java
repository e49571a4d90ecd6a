/*
 * Like CustomResponse, except that data is typed as String instead of boolean.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class CustomResponse2 implements Serializable{

    /**
     * code : 400
     * data : true
     * msg : 新密码不能与原密码相同！
     */

    public int code;
    public String data;
    public String msg;



}
