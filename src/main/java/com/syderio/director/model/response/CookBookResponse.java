/*
 * Models a meal plan result. code and msg report the outcome, and data is a list of BookData days,
 * each with a Date string and the CookBookBean foods listed in MealFoods.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.CookBookBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.CookBookResponse
 */
public class CookBookResponse implements Serializable {

    /**
     * code : 0
     * data : [{"Date":"天","MealFoods":[{"Class":"Class","Energy":0,"FoodVector":"FoodVector","Hot":0,"IsFish":0,"IsFruit":0,"IsMeat":0,"IsNeedRegister":0,"Name":"Name","Protein":0,"RecipeId":"RecipeId","WaterProportion":0},{"Class":"Class","Energy":0,"FoodVector":"FoodVector","Hot":0,"IsFish":0,"IsFruit":0,"IsMeat":0,"IsNeedRegister":0,"Name":"Name","Protein":0,"RecipeId":"RecipeId","WaterProportion":0}]}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<BookData> data;

    /**
     * BookData is a non-static inner class, so building one by hand needs an enclosing
     * CookBookResponse instance, as in response.new BookData().
     */
    public class BookData implements Serializable{
        /**
         * Date : 天
         * MealFoods : [{"Class":"Class","Energy":0,"FoodVector":"FoodVector","Hot":0,"IsFish":0,"IsFruit":0,"IsMeat":0,"IsNeedRegister":0,"Name":"Name","Protein":0,"RecipeId":"RecipeId","WaterProportion":0},{"Class":"Class","Energy":0,"FoodVector":"FoodVector","Hot":0,"IsFish":0,"IsFruit":0,"IsMeat":0,"IsNeedRegister":0,"Name":"Name","Protein":0,"RecipeId":"RecipeId","WaterProportion":0}]
         */

        public String Date;
        public List<CookBookBean> MealFoods;
    }




}
