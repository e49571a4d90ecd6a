/*
 * Lists meal types, each pairing a MealTypeId with a MealTypeName, under a code and a message.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetMealTypesResponse implements Serializable {

    public int code;
    public String msg;
    public List<TypeData> data;

    public class TypeData implements Serializable{
        public String MealTypeName;
        public String MealTypeId;
    }
}
