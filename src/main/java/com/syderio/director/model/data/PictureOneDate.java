/*
 * One date's photos with that day's attendance count and daily maximum.
 */
package com.syderio.director.model.data;

import java.io.Serializable;
import java.util.List;

public class PictureOneDate implements Serializable {

    public String Date;//日期
    public int count1;//日出勤数
    public int count2;//日出勤最大数
    public List<PhotoItem> Photos;
}
