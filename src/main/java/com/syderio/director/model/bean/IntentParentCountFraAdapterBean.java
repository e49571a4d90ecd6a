/*
 * Holds one named row with teacher, parent and total counts and an isOpen flag that starts false.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class IntentParentCountFraAdapterBean implements Serializable {
    public String name;
    public int teacherCount;
    public int parentCount;
    public int sumCount;
    public boolean isOpen=false;

}
