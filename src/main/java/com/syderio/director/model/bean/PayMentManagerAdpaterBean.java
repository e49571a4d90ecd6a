/*
 * Serializable row for payment summaries with id, name, display and create times, isPaycount and
 * noPayCount counts, an order date range, and a PieData object for its chart.
 */
package com.syderio.director.model.bean;

import com.github.mikephil.charting.data.PieData;

import java.io.Serializable;

public class PayMentManagerAdpaterBean implements Serializable {
    public String id;
    public String name;
    public String showTime;
    public String creatTime;
    public int isPaycount;
    public int noPayCount;
    public String orderBeginDate;
    public String orderEndDate;
    public PieData piedata;
}
