/*
 * Holds a code, a message and a serializable payload of five string fields and two int fields,
 * VERSONCODE and APPSIZE.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class UpdateAppResponse implements Serializable {

    public int code;
    public String msg;
    public updateInfo data;

    public class updateInfo implements Serializable {

        public String CREATETIME;
        public String VERSIONNUMBER;
        public String UPDATELOG;
        public String APPURL;
        public int VERSONCODE;
        public int APPSIZE;
        public String ExceptSchools;
    }
}
