/*
 * Serializable holder for a charge's name, integer amount and separate amount text.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class ChargeDetail implements Serializable {
    public int Amount;
    public String Name;

    public String mAmountString;
}
