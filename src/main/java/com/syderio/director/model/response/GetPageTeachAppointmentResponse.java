/*
 * Carries a status code, a message and a page of Appointment entries with a Total count and no
 * page index.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.Appointment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 约见列表返回数据
 */
public class GetPageTeachAppointmentResponse implements Serializable {
    public int code;
    public String msg;
    public AppointmentRecord data;

    public class AppointmentRecord {
        public int Total;
        public ArrayList<Appointment> ListObj;
    }
}
