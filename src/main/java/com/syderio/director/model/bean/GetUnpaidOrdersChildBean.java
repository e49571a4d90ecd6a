/*
 * One cost or deduction line of an unpaid order, with its amount as a long.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class GetUnpaidOrdersChildBean implements Serializable {

    public String ItemName;
    public long Amount;
    public String mAmountString;
    /**
     * Defaults to true, so an item counts as a cost unless cleared.
     */
    public boolean mIsCost = true;
}
