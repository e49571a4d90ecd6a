/*
 * One teacher's ID, name, image URL and state time, with integer type and state codes.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class TeacherStatusBean implements Serializable {

    public String Id;
    public String Name;
    public String ImgUrl;
    public String StateTime;
    public int Type;
    public int State;
}
