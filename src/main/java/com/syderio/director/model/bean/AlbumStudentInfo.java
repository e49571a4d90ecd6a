/*
 * Album status for one student: ids, names, image, class, buy count and needed photo count.
 */
package com.syderio.director.model.bean;

public class AlbumStudentInfo {
    public String AlbumId;
    public int BuyCount;
    public String ClassName;
    public int NeedPhotoCount;
    public int State;
    public String StudentId;
    public String StudentImg;
    public String StudentName;

}
