/*
 * Serializable meal entry: meal type, food names, file path and CookBookModel foods, plus a chosen
 * date, local media, a position and an arrow flag.
 */
package com.syderio.director.model.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class CookBookBean implements Serializable {
    public String FilePath;
    public String FoodNames;
    public ArrayList<CookBookModel> Foods;
    public String MealTypeId;
    public String MealTypeName;

    public String checkedDate;

    public ArrayList<LocalMedia> localMediaArrayList;
    public int pos;

    public boolean showArrow;
}
