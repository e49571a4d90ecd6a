/*
 * Serializable pairing of a class id and name with its AttCountBean tallies.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class ClassAttCountBean implements Serializable {
    public AttCountBean AttendCounts;
    public String ClassId;
    public String ClassName;
}
