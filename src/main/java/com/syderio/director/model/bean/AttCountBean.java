/*
 * Serializable attendance tallies: arrived, leave, not arrived, out of school and total.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AttCountBean implements Serializable {
    public int Arrived;
    public int Leave;
    public int NotArrive;
    public int OutSchool;
    public int Total;
}
