/*
 * Collects a user id, sex as an int, name, birthday, image, sign and account into one Serializable
 * object. A seven-argument constructor sets them all, and each is readable or replaceable through
 * its own getter and setter.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class UpdateTeachMyInfoRequest implements Serializable {
    private String UserId;
    private int Sex;
    private String TrueName;
    /**
     * Birthday is a plain String; no date format is parsed or checked here, so whatever text the
     * caller passes is kept as is.
     */
    private String Birthday;
    private String Img;
    private String Sign;
    private String Account;

    /**
     * Of the seven arguments only sex is an int; the six strings can be swapped without a compile
     * error.
     */
    public UpdateTeachMyInfoRequest(String userId, int sex, String trueName, String birthday, String img, String sign, String account) {
        this.UserId = userId;
        this.Sex = sex;
        this.TrueName = trueName;
        this.Birthday = birthday;
        this.Img = img;
        this.Sign = sign;
        this.Account = account;
    }

    public String getAccount() {
        return Account;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getImg() {
        return Img;
    }

    public int getSex() {
        return Sex;
    }

    public String getSign() {
        return Sign;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
