package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.FeederConfirmResponse
 */
public class FeederConfirmResponse implements Serializable{

    /**
     * code : 0
     * data : [{"Celphone":"Celphone","Code":"Code","ImgUrl":"ImgUrl","PersonId":"PersonId","PersonName":"姓名","Type":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<ExistedPerson> data;

    public class ExistedPerson implements Serializable{
        /**
         * Celphone : Celphone
         * Code : Code
         * ImgUrl : ImgUrl
         * PersonId : PersonId
         * PersonName : 姓名
         * Type : 0
         */

        public String Celphone;
        public String Code;
        public String ImgUrl;
        public String PersonId;
        public String PersonName;
        /**
         * A primitive int, so an absent value and a value of 0 look the same.
         */
        public int Type;

    }
}
