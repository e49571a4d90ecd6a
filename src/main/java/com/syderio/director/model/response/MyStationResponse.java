/*
 * Holds a numeric code, a message and a single MyStation payload.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MyStation;

import java.io.Serializable;

public class MyStationResponse implements Serializable {

    public int code;
    public String msg;
    public MyStation data;


}
