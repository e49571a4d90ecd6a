/*
 * Serializable charge line with an item name, a long Amount and a separate preformatted amount
 * string; mIsCost starts true.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class PaymentManageDetailAtAdapterBean implements Serializable {
    public String ItemName;
    public long Amount;
    public String mAmountString;
    public boolean mIsCost = true;
}
