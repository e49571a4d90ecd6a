/*
 * Holds a result code, a message and a list of classes, each with an ID, a Name and a
 * StudentCount.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetClassInfosResponse implements Serializable{

    /**
     * code : 0
     * data : [{"ID":"ID","Name":"Name","StudentCount":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<GetClassInfosBean> data;


    /**
     * Static, so entries can be created without an enclosing response.
     */
    public static class GetClassInfosBean implements Serializable{
        /**
         * ID : ID
         * Name : Name
         * StudentCount : 0
         */
        public String ID;
        public String Name;
        public int StudentCount;

    }
}
