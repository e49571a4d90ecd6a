/*
 * Counts one class's health checks as normal, abnormal and not checked, plus a total field nothing
 * here computes.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class HealthCountData implements Serializable {

    public String ClassId;
    public String ClassName;
    public long Normal;
    public long Abnormal;
    public long NotChecked;
    public long total;

}
