/*
 * Returns a configuration with an integer Mode and an OnlineEnabled flag, which stay 0 and false
 * if never assigned.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetModeConfigResponse  implements Serializable {

    public int code;
    public String msg;
    public GetModeConfigBean data;

    public class GetModeConfigBean implements Serializable{

        public int Mode;
        public boolean OnlineEnabled;
    }

}
