/*
 * Album-making totals with buy, made and overall counts, and per-class breakdowns in ClassDatas.
 */
package com.syderio.director.model.bean;

import java.util.ArrayList;

public class AlbumMadeCountBean {
    public int BuyNum;
    public int ClassCount;
    public ArrayList<ClassAlbumMadeCount> ClassDatas;
    public int MadedNum;
    public int Total;


}
