/*
 * Pairs a meal type's id and name with the food names served for that meal, all kept as strings.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class FoodTypes implements Serializable {

    public String MealTypeId;
    public String MealTypeName;
    public String FoodNames;

    /**
     * There is no no-argument constructor, so every instance is built with all three values given.
     */
    public FoodTypes(String mealTypeId, String mealTypeName, String foodNames) {
        MealTypeId = mealTypeId;
        MealTypeName = mealTypeName;
        FoodNames = foodNames;
    }
}
