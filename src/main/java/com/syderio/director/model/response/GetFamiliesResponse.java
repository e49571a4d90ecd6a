/*
 * Holds a numeric status code, a message and an ArrayList of MyFamilyBean entries as the data
 * payload.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MyFamilyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFamiliesResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<MyFamilyBean> data;

}
