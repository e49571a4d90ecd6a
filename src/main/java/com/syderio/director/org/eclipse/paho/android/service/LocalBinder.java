package com.syderio.director.org.eclipse.paho.android.service;

import android.os.Binder;

/**
 * The binder that hands out the MqttService it was created for
 */
class LocalBinder extends Binder {
    /**
     * Set once in the constructor and never reassigned, so getService always returns this same
     * instance.
     */
    private MqttService service;
    private String clientHandle;

    /**
     * Create a new Binder for this Service
     */
    LocalBinder(MqttService service) {
        super();
        this.service = service;
    }

    /**
     * Get the Service to which this Binder is paired
     *
     */
    public MqttService getService() {
        return service;
    }

    /**
     * Set the handle of a client on this Binder
     *
     */
    void setClientHandle(String clientHandle) {
        this.clientHandle = clientHandle;
    }


}
