/*
 * Serializable material entry: id, name and an int Phr.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class CookBookMaterialPhr implements Serializable {
    public String Id;
    public String Name;
    public int Phr;
}
