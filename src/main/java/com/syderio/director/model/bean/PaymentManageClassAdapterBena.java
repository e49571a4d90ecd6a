/*
 * Serializable per-class payment row with isPaycount, noPayCount and sumCount and an order date
 * range. sumCount is stored on its own, not computed from the other two counts, and isComplete
 * starts false.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class PaymentManageClassAdapterBena implements Serializable {
    public String name;
    public String classId;
    public int isPaycount;
    public int noPayCount;
    public int sumCount;
    public String orderBeginDate;
    public String orderEndDate;
    public boolean isComplete = false;
}
