/*
 * Returns an auth URL, a token and an expiry time; the expiry is a string, not a parsed time.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetLiveAuthResponse implements Serializable {

    public int code;
    public String msg;
    public LisvAuthBean data;

    public static class LisvAuthBean{

        public String AuthUrl;
        public String Token;
        public String ExpireTime;
    }
}
