/*
 * Returns a Total and a list of appointments, each with requester contact details, visit time,
 * reason, status, handling admin fields and a temperature.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageAppointmentResponse  implements Serializable {

    public int code;
    public AppointmentRecord data;
    public String msg;


    /**
     * This is an inner class, so an enclosing response instance is needed to create one.
     */
    public class Appointment {
        public String AppointmentId;
        public String UserId;
        public String Cellphone;
        public String CreateTime;
        public String Imgs;
        public String ImgPath;
        public String Name;
        public String VisitTime;
        public String Reason;
        public int Status;
        public String UpdateTime;
        public String AdmUserId;
        public String AdmUserName;

        public String CID;


        /**
         * Temperature is an int, so a fractional reading cannot be stored in it.
         */
        public int Temperature;
    }



    public class AppointmentRecord {

        public int Total;
        public ArrayList<Appointment> ListObj;


    }
}
