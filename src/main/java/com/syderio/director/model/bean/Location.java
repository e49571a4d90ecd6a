/*
 * Holds longitude and latitude as boxed Doubles, so either may be null and unboxing a null one
 * throws.
 */
package com.syderio.director.model.bean;

public class Location {
    public Double Lon;
    public Double Lat;

}
