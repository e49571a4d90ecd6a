/*
 * Serializable student row holding only a name, an id and a head image string.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class PaymentManageStudentFraAdapterBean implements Serializable {
    public String name;
    public String id;
    public String headImage;
}
