/*
 * Bus and station record with public strings plus boxed Double Lat and Lon, which stay null until
 * set.
 */
package com.syderio.director.model.bean;

public class MyStation {
    public String BusId;
    public String Name;
    public String Driver;
    public String CellPhone;
    public String CarNumber;
    public Double Lat;
    public Double Lon;
    public String StationName;
}
