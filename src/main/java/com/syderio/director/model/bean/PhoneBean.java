/*
 * Serializable name and number pair. The empty constructor leaves both null, and the two-argument
 * constructor takes the name first.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class PhoneBean implements Serializable {
    public String Name;
    public String Number;

    public PhoneBean() {
    }

    public PhoneBean(String name, String number) {
        this.Name = name;
        this.Number = number;
    }
}
