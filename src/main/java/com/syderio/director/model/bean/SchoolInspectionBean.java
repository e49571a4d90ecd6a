/*
 * Serializable inspection record with a title, an Imgs string, a create time, content, an id and a
 * creator.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class SchoolInspectionBean implements Serializable {
    public String Title;
    public String Imgs;
    public String CreateTime;
    public String Content;
    public String Id;
    public String CreateUser;
}
