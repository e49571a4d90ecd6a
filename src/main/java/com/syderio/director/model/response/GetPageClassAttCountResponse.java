/*
 * Holds a Total and an ArrayList of ClassAttCountBean items in an inner data object, beside a
 * numeric code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ClassAttCountBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassAttCountResponse implements Serializable {

    public int code;
    public String msg;
    public ClassAttCountData data;


    public class ClassAttCountData implements Serializable {
        public int Total;
        public ArrayList<ClassAttCountBean> ListObj;
    }
}
