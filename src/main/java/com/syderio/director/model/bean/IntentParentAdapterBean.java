/*
 * Holds display values for one intended-parent list row, all strings except the int colore.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class IntentParentAdapterBean implements Serializable {
    public String id;
    public String name;
    public int colore;
    public String soure;
    public String statu;
    public String time;
    public String subname;
    public String phone;

}
