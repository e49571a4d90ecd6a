/*
 * Holds a result code, a message and a list of AlbumVM groups, each with a Type, a Total count and
 * the file URLs in FileUrls.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GetAppAlbumVMResponse
 */
public class GetAppAlbumVMResponse implements Serializable{

    /**
     * code : 0
     * data : [{"FileUrls":["FileUrls"],"Total":0,"Type":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<AlbumVM> data;

    public class AlbumVM implements Serializable {
        /**
         * FileUrls : ["FileUrls"]
         * Total : 0
         * Type : 0
         */

        public int Total;
        /**
         * Type is a bare int whose values are not defined here.
         */
        public int Type;
        public List<String> FileUrls;

    }
}
