/*
 * Holds a result code, a message and a list of LocDetail location points, each with coordinates, a
 * time string, a speed and an angle.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetBusLocTrailResponse implements Serializable {

    /**
     * code : 0
     * data : [{"Angle":0,"Lat":0,"LocTime":"LocTime","Lon":0,"OrLat":0,"OrLon":0,"Speed":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<LocDetail> data;

    public class LocDetail implements Serializable {
        /**
         * Angle : 0
         * Lat : 0
         * LocTime : LocTime
         * Lon : 0
         * OrLat : 0
         * OrLon : 0
         * Speed : 0
         */

        public float Angle;
        /**
         * The coordinates are boxed Double values and stay null when unset, while Angle and Speed
         * are float primitives that read 0.
         */
        public Double Lat;
        public String LocTime;
        public Double Lon;
        public Double OrLat;
        public Double OrLon;
        public float Speed;

    }
}
