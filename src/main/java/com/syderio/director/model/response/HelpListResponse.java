/*
 * Holds a numeric code, a message and a List of Help entries.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.Help;

import java.io.Serializable;
import java.util.List;

public class HelpListResponse implements Serializable{
    public int code;
    public String msg;


    public List<Help> data;
}
