/*
 * Describes one unpaid order: id, name, date range, total amount, an expired flag, and separate
 * lists of cost and deduction items.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.List;

public class GetUnpaidOrdersData implements Serializable {

    public String ID;
    public String Name;
    public String BeginDate;
    public String EndDate;
    public long TotalAmount;
    public boolean IsExpired;
    /**
     * Both lists use the same child bean, whose mIsCost flag can tell the two kinds apart.
     */
    public List<GetUnpaidOrdersChildBean> CostItems;
    public List<GetUnpaidOrdersChildBean> DeductionItems;
}
