/*
 * Appointment record that also serves as a sticky-list item by extending
 * LinearStickyDecoration.StickyItem.
 */
package com.syderio.director.model.bean;

import com.cb.sticky.LinearStickyDecoration;

import java.io.Serializable;

public class Appointment extends LinearStickyDecoration.StickyItem implements Serializable {
    public String AdmUserId;
    public String AdmUserName;
    public String AppointmentId;
    public String CID;
    public String Cellphone;
    public String CreateTime;
    public String Name;
    public String Reason;
    public int Status;
    public String VisitTime;

    public String text;
    public int type;

    /**
     * This is the only constructor, so it sets just text and type; the record fields stay null or
     * zero until assigned directly.
     */
    public Appointment(String string, int t) {
        text = string;
        type = t;
    }


}
