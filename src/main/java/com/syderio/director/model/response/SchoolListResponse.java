/*
 * Holds a numeric code, a message and a plain ArrayList of ClassInfoSimple items.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ClassInfoSimple;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolListResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<ClassInfoSimple> data;
}
