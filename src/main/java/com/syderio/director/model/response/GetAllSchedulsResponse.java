/*
 * Holds a result code, a message and a list of AllSchedulsData entries, each a Key string paired
 * with a Name.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GetAllSchedulsResponse
 */
public class GetAllSchedulsResponse implements Serializable{


    /**
     * code : 0
     * data : [{"Key":"ad0f42136956451fb9273b9ee9a2c198","Name":"放学"}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<AllSchedulsData> data;


    /**
     * A non-static inner class, so each entry is bound to an enclosing response.
     */
    public class AllSchedulsData implements Serializable {
        /**
         * Key : ad0f42136956451fb9273b9ee9a2c198
         * Name : 放学
         */

        public String Key;
        public String Name;

    }
}
