/*
 * Holds an integer Total and an ArrayList of MyOrderListObj items inside an inner MyOrderData
 * object.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MyOrderListObj;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyOrderLogs1Response implements Serializable {


    public int code;
    public String msg;
    public MyOrderData data;

    public class MyOrderData{

        public int Total;
        public ArrayList<MyOrderListObj> ListObj;
    }

}
