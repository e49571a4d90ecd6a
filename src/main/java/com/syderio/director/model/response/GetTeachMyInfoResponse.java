/*
 * Carries a status code, a message and the user's own profile: identifiers, card, nickname, true
 * name, sex, birthday, image, signature, account and an IsBandWX flag kept as an int.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

/**
 * 获取教务个人信息返回的数据
 */
public class GetTeachMyInfoResponse implements Serializable {
    public int code;
    public String msg;
    public MyInfoData data;

    public class MyInfoData implements Serializable {
        public String UserId;
        public String Card;
        public String NikeName;
        public String TrueName;
        public int Sex;
        public String Birthday;
        public String Img;
        public String Sign;
        public String Account;
        public int IsBandWX;
    }


}
