/*
 * Returns a result code, a message and data as a plain list of strings, one id per entry in the
 * sample.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GetBusTrailResponse
 */
public class GetBusTrailResponse implements Serializable{

    /**
     * code : 0
     * data : ["BusId"]
     * msg : string
     */

    public int code;
    public String msg;
    public List<String> data;

}
