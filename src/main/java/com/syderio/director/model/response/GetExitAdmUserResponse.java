/*
 * Holds a result code, a message and an ArrayList of ExitAdmUserData entries, each naming a user
 * and a school with an image URL.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetExitAdmUserResponse
 */
public class GetExitAdmUserResponse implements Serializable{

    /**
     * code : 0
     * data : [{"ImgUrl":"ImgUrl","SchooName":"SchooName","SchoolId":"SchoolId","UserId":"UserId","UserName":"UserName"}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<ExitAdmUserData> data;


    /**
     * A non-static inner class, so each entry is bound to an enclosing GetExitAdmUserResponse.
     */
    public class ExitAdmUserData implements Serializable{
        /**
         * ImgUrl : ImgUrl
         * SchooName : SchooName
         * SchoolId : SchoolId
         * UserId : UserId
         * UserName : UserName
         */

        public String ImgUrl;
        /**
         * All five fields are Strings and stay null when unset.
         */
        public String SchooName;
        public String SchoolId;
        public String UserId;
        public String UserName;

    }
}
