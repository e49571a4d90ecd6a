/*
 * Serializable student entry: id, name, image path and an int IsArtificial marker.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AttendStudentBean implements Serializable {
    public String ImgPath;
    public int IsArtificial;
    public String Name;
    public String StudentId;
}
