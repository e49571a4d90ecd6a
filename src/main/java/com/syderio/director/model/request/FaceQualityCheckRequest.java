/*
 * Wraps one image for a face quality check; getNewImg and setNewImg read and write the Img field.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class FaceQualityCheckRequest implements Serializable {

    /**
     * 照片
     */
    private String Img;

    public FaceQualityCheckRequest(String img) {
        this.Img = img;
    }

    public String getNewImg() {
        return Img;
    }

    public void setNewImg(String NewImg) {
        this.Img = NewImg;
    }

}
