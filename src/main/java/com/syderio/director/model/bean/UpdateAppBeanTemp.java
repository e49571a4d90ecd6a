/*
 * Wraps an update-check reply: an integer code, a message and a nested data object with version
 * number and code, size, download URL, update log and IsForced flag.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class UpdateAppBeanTemp implements Serializable {

    /**
     * code : 1
     * msg : 最新版本
     * data : {}
     */

    public int code;
    public String msg;
    public data data;

    public class data implements Serializable {

        public int APPSIZE;
        public String APPURL;
        public String CREATETIME;
        public int IsForced;
        public int VERSONCODE;
        public String UPDATELOG;
        public String VERSIONNUMBER;

    }
}
