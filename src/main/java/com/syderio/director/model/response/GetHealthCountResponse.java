/*
 * Wraps a single HealthCountData object with the usual code and message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.HealthCountData;

import java.io.Serializable;

public class GetHealthCountResponse implements Serializable {

    public int code;
    public String msg;
    public HealthCountData data;
}
