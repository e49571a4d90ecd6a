/*
 * Album figures for one class: buy, made and total counts, and an int Sate.
 */
package com.syderio.director.model.bean;

public class ClassAlbumMadeCount {
    public int BuyNum;
    public String ClassId;
    public String ClassName;
    public int MadedNum;
    public int Sate;
    public int Total;

}
