/*
 * Serializable attendance counts for one person, split by outcome, with id, name, image path and
 * post.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AttCountsBean implements Serializable {
    public int AbsenceCount;
    public int ArrivedCount;
    public String Id;
    public String ImgPath;
    public int LateCount;
    public int LeaveEarlyCount;
    public int LeavedCount;
    public String Name;
    public int NoRecordCount;
    public String Post;
}
