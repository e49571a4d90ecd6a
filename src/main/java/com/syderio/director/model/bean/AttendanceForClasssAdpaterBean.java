/*
 * Serializable per-class attendance summary with long counters, built empty or through the
 * all-fields constructor.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AttendanceForClasssAdpaterBean implements Serializable {
    public String ID;
    public String Name;
    public long TotalCount;
    public long NotArriveCount;
    public long arriveCount;
    public long outSchoolCount;
    public long leaveCount;

    /**
     * Leaves the strings null and every counter zero, for filling field by field.
     */
    public AttendanceForClasssAdpaterBean() {
    }

    /**
     * Copies each argument straight into its field; five of them are longs, so swapping two
     * arguments compiles but stores counts in the wrong fields.
     */
    public AttendanceForClasssAdpaterBean(String ID, String name, long totalCount, long notArriveCount, long arriveCount, long outSchoolCount, long leaveCount) {
        this.ID = ID;
        Name = name;
        TotalCount = totalCount;
        NotArriveCount = notArriveCount;
        this.arriveCount = arriveCount;
        this.outSchoolCount = outSchoolCount;
        this.leaveCount = leaveCount;
    }
}
