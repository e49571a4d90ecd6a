/*
 * Returns a plain list of strings as data, with a code and a message.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFoodClassifyResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<String> data;
}
