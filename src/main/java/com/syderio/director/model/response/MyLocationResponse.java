/*
 * Holds a code, a message and a GetBusLocTrailResponse.LocDetail payload.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class MyLocationResponse implements Serializable {

    public int code;
    public String msg;
    public GetBusLocTrailResponse.LocDetail data;

}
