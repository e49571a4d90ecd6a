/*
 * Serializable row data with a head image path, an int bg, a name, time text and an int index.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class OnLineAdapterBean implements Serializable {
    public String headPath;
    public int bg;
    public String name;
    public String time;
    public int index;
}
