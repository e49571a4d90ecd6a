/*
 * Like CustomResponse, except that data is a primitive int, which reads 0 when never set.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.CustomResponse3
 */
public class CustomResponse3 implements Serializable{


    /**
     * code : 0
     * data : 0
     * msg : string
     */

    public int code;
    public int data;
    public String msg;


}
