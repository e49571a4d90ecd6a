/*
 * Holds a push id, an int brand type, a mobile model, an OS version and an app version in one
 * Serializable object, filled by the five-argument constructor and read or replaced through
 * getters and setters. No serialVersionUID is declared, so Java derives one from the class shape,
 * and any change to the fields alters it.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class UpClientInfoRequest implements Serializable {
    private String PushId;
    private int BrandType;
    private String MobileModel;
    private String OsVersion;
    private String AppVersion;

    /**
     * Parameters share the field names, so the this. prefix is required; without it each line
     * would assign a parameter to itself and leave the field null or 0.
     */
    public UpClientInfoRequest(String PushId, int BrandType, String MobileModel, String OsVersion, String AppVersion) {
        this.PushId = PushId;
        this.BrandType = BrandType;
        this.MobileModel = MobileModel;
        this.OsVersion = OsVersion;
        this.AppVersion = AppVersion;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public int getBrandType() {
        return BrandType;
    }

    public String getMobileModel() {
        return MobileModel;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public String getPushId() {
        return PushId;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    public void setBrandType(int BrandType) {
        this.BrandType = BrandType;
    }

    public void setMobileModel(String MobileModel) {
        this.MobileModel = MobileModel;
    }

    public void setOsVersion(String OsVersion) {
        this.OsVersion = OsVersion;
    }

    public void setPushId(String PushId) {
        this.PushId = PushId;
    }
}
