/*
 * Holds one visitor from a paged list with id, name, photo path, sex code, creation time and
 * identity number.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class GetPageVisitorBean implements Serializable {
    public String Id;          //访客ID
    public String Name;        //访客姓名
    public String ImgPath;     //照片
    public int Sex;            //性别
    public String CreateTime;  //创建时间
    public String CID;         //身份证
}
