/*
 * Packs a school id, a PeoId value and an image string into a Serializable object.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class UpdateStudentImgRequest implements Serializable {
    private String SchoolId;
    private String PeoId;
    private String ImgStr;

    /**
     * Takes three String parameters in the order school, PeoId, image; passing them out of order
     * compiles and stores each in the wrong field.
     */
    public UpdateStudentImgRequest(String schoolId, String peoId, String imgStr) {
        this.SchoolId = schoolId;
        this.PeoId = peoId;
        this.ImgStr = imgStr;
    }

    public String getImgStr() {
        return ImgStr;
    }

    public String getPeoId() {
        return PeoId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setImgStr(String imgStr) {
        ImgStr = imgStr;
    }

    public void setPeoId(String peoId) {
        PeoId = peoId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }
}
