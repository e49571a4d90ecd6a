/*
 * Holds a result code, a message and a list of CustomKeyValue key and value pairs.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.CustomKeyValue;

import java.util.List;

public class GetAlbumTagResponse {

    /**
     * code : 0
     * data : [{"Key":"Key","Value":"1"}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<CustomKeyValue> data;

}
