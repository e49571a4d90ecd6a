/*
 * Groups the Tops list of RankDetailBean entries under one date string.
 */
package com.syderio.director.model.bean;

import java.util.ArrayList;

public class RankHistoryDetailBean {
    public ArrayList<RankDetailBean> Tops;
    public String Date;
}
