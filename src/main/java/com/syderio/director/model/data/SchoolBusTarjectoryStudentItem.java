/*
 * Adds isFirst and isEnd flags, both false by default, to a school bus track record.
 */
package com.syderio.director.model.data;

import com.syderio.director.model.bean.BusRecordForBusTrackBean;

public class SchoolBusTarjectoryStudentItem extends BusRecordForBusTrackBean {
    public boolean isFirst=false;
    public boolean isEnd=false;
}
