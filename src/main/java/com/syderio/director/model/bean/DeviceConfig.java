/*
 * Holds a device's speed and volume as plain ints, both zero until assigned.
 */
package com.syderio.director.model.bean;

public class DeviceConfig {
    public int Speed;
    public int Volume;
}
