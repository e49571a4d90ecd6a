/*
 * String-only holder for the school name, introduction, logo, image and video URIs, and receiver
 * contact details.
 */
package com.syderio.director.model.bean;

public class AlbumConfig {
    public String ImgUri;
    public String Introduction;
    public String LogoUri;
    public String ReceiverAddress;
    public String ReceiverArea;
    public String ReceiverName;
    public String ReceiverPhone;
    public String SchoolFullName;
    public String VideoUrl;
}
