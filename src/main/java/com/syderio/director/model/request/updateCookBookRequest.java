/*
 * Pairs a date string with a list of FoodTypes in a Serializable object.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.FoodTypes;

import java.io.Serializable;
import java.util.List;

public class updateCookBookRequest implements Serializable {
    /**
     * A String field named Date; with no java.util.Date import the name is only a field name, and
     * no date format is checked.
     */
    private String Date;

    private List<FoodTypes> MealFoods;

    public updateCookBookRequest(String date, List<FoodTypes> mealFoods) {
        this.Date = date;
        this.MealFoods = mealFoods;
    }

    public String getDate() {
        return Date;
    }

    public List<FoodTypes> getMealFoods() {
        return MealFoods;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setMealFoods(List<FoodTypes> MealFoods) {
        this.MealFoods = MealFoods;
    }


}
