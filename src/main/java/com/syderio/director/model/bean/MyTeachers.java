/*
 * Serializable teacher entry with an int Type and public name, id, image URL and phone strings.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MyTeachers implements Serializable {
    public int Type;
    public String Name;
    public String Id;
    public String ImgUrl;
    public String Cellphone;
}
