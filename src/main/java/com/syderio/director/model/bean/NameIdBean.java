/*
 * Serializable name and id pair. The no-argument constructor leaves both null, and the other
 * constructor takes the id first, then the name.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class NameIdBean implements Serializable {
    public String Name;
    public String ID;
    public NameIdBean() {}
    public NameIdBean(String id, String name) {
        this.ID = id;
        this.Name = name;
    }
}
