/*
 * Serializable class link with a post name and an int post type.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class ClassPost implements Serializable {
    public String ClassId;
    public String ClassName;
    public String PostName;
    public int PostType;
}
