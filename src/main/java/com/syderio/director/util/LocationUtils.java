/*
 * Reports whether the device can provide a location; either the GPS or the network provider being
 * enabled is enough.
 */
package com.syderio.director.util;

import android.content.Context;

public class LocationUtils {
    public final static boolean isLocationEnabled(Context context) {

        try {
            // If the service lookup or a provider check throws, the exception is swallowed and the
            // method returns false.
            android.location.LocationManager locationManager = (android.location.LocationManager)context.getSystemService(context.LOCATION_SERVICE);
            boolean gpsProvider = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            boolean networkProvider = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
            if (gpsProvider || networkProvider){
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }
}
