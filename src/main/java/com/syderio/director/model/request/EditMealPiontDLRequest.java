/*
 * Edits one meal on one date: a meal type id, a list of foods and an attachment string, all
 * private and reached through accessors.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.CookBookModel;

import java.io.Serializable;
import java.util.ArrayList;

public class EditMealPiontDLRequest implements Serializable {

    /**
     * 日期
     */
    private String Date;

    /**
     * 餐点类型(早点上午点下午点午餐)
     */
    private String MealTypeId;

    /**
     * 食物列表
     */
    private ArrayList<CookBookModel> Foods;

    /**
     * 附件
     */
    private String Files;

    /**
     * The food list arrives as MealFoods and is stored in the Foods field; getMealFoods and
     * setMealFoods are its accessors, so field and accessor names differ.
     */
    public EditMealPiontDLRequest(String date, String mealTypeId, ArrayList<CookBookModel> MealFoods, String files) {
        this.Date = date;
        this.MealTypeId = mealTypeId;
        // Stored by reference; no copy is taken, so the caller's later changes show through.
        this.Foods = MealFoods;
        this.Files = files;
    }

    public String getDate() {
        return Date;
    }

    public String getFiles() {
        return Files;
    }

    public ArrayList<CookBookModel> getMealFoods() {
        return Foods;
    }

    public String getMealTypeId() {
        return MealTypeId;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setFiles(String Files) {
        this.Files = Files;
    }

    public void setMealFoods(ArrayList<CookBookModel> MealFoods) {
        this.Foods = MealFoods;
    }

    public void setMealTypeId(String MealTypeId) {
        this.MealTypeId = MealTypeId;
    }


}
