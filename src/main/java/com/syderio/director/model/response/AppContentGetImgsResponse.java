/*
 * Wraps a result code, a message and a list of image entries, each with a path, a title and a Uri.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.AppContentGetImgsResponse
 */
public class AppContentGetImgsResponse implements Serializable{

    /**
     * code : 0
     * data : [{"ImgPath":"ImgPath","Title":"真没有瓦特"}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<GetImagsData> data;

    public class GetImagsData implements Serializable {
        /**
         * ImgPath : ImgPath
         * Title : 真没有瓦特
         */

        public String ImgPath;
        public String Title;
        /**
         * Uri has no counterpart in the sample JSON above, so it stays null when a payload leaves
         * it out.
         */
        public String Uri;
    }
}
