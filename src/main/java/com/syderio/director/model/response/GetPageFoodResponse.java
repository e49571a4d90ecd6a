/*
 * Returns a page of CookBookModel items with PageIndex and Total inside an inner data class,
 * beside a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.CookBookModel;

import java.io.Serializable;
import java.util.List;

public class GetPageFoodResponse  implements Serializable {

    public int code;
    public GetPageFoodData data;
    public String msg;


    public class GetPageFoodData implements Serializable{

        public int PageIndex;
        public int Total;
        public List<CookBookModel> ListObj;

    }
}
