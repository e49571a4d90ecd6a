/*
 * Serializable parameter pairing a phone number with a boolean IsPickUpStudent flag.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AddParentParam implements Serializable {
    public boolean IsPickUpStudent;
    public String Phone;
}
