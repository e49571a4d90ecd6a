/*
 * Carries a result code, a message and one GetApprovalSettingData holding four int settings:
 * Album, Notice, ParentAlbum and Task.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetApprovalSettingResponse
 */
public class GetApprovalSettingResponse implements Serializable{

    /**
     * code : 0
     * data : {"Album":0,"Notice":0,"ParentAlbum":0,"Task":1}
     * msg : string
     */

    public int code;
    public GetApprovalSettingData data;
    public String msg;


    public class GetApprovalSettingData implements Serializable{
        /**
         * Album : 0
         * Notice : 0
         * ParentAlbum : 0
         * Task : 1
         */

        public int Album;
        public int Notice;
        public int ParentAlbum;
        public int Task;

    }
}
