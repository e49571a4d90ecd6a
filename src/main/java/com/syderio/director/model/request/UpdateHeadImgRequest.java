/*
 * Pairs a user id with an image string in a Serializable object. Unlike its sibling requests, its
 * fields are lower camel case, so under default serialization their names are userId and imgStr.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class UpdateHeadImgRequest implements Serializable {
    private String userId;
    private String imgStr;

    public UpdateHeadImgRequest(String userId, String imgStr) {
        this.userId = userId;
        this.imgStr = imgStr;
    }

    public String getImgStr() {
        return imgStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
