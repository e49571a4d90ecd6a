/*
 * Carries a list of CustomKeyValue items as data, with a numeric code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.CustomKeyValue;

import java.io.Serializable;
import java.util.List;

public class GetGradeSelectesResponse implements Serializable {

    public int code;
    public List<CustomKeyValue> data;
    public String msg;
}
