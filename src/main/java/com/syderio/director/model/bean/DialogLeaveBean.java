/*
 * Carries the title, detail text and start and end times of one leave entry shown in a dialog.
 */
package com.syderio.director.model.bean;

public class DialogLeaveBean {
    public String Title;
    public String Detail;
    public String StartTime;
    public String EndTime;

    /**
     * Leaves all four fields null for code that fills them after construction.
     */
    public DialogLeaveBean() {
    }

    public DialogLeaveBean(String title, String detail, String startTime, String endTime) {
        Title = title;
        Detail = detail;
        StartTime = startTime;
        EndTime = endTime;
    }
}
