/*
 * Serializable food item with classification, type and its list of CookBookMaterialPhr materials.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CookBookModel implements Serializable {
    public String Classify;
    public String Id;
    public ArrayList<CookBookMaterialPhr> MaterialList;
    public String Name;
    public int Type;
}
