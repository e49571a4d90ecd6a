/*
 * Serializable terminal record whose string form is its car number.
 */
package com.syderio.director.model.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BusTerminalBean implements Serializable {
    public String CarNo;
    public String Driver;
    public String DriverCellphone;
    public String Name;
    public String SerialNumber;
    public String SimNo;
    public int Status;
    public String TerminalId;

    @NonNull
    @Override
    public String toString() {
        // Returns CarNo, so anything that renders this object through toString shows the car
        // number.
        return CarNo;
    }
}
