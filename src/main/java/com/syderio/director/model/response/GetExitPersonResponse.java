package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetExitPersonResponse implements Serializable {

    public int code;
    public String msg;//返回消息
    public List<ExistedPerson> data;


    /*
    PersonId	string
    Code	string
    PersonName	string
    Type	int
    ImgUrl	string
    */
    public class ExistedPerson implements Serializable {
        /**
         * Non-static inner class: serializing one person also writes its whole enclosing response.
         */
        public String PersonId;
        public String Code;
        public String PersonName;//人员名称
        public int Type;//人员类别
        public String ImgUrl;
        public String Celphone;//手机号码
    }
}
