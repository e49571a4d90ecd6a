/*
 * Carries a status code, a message and a plain list of CustomKeyValue pairs as data.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.CustomKeyValue;

import java.util.ArrayList;

/**
 * 权限请求返回
 */
public class GetPrinciplesResponse {
    public int code;
    public String msg;
    public ArrayList<CustomKeyValue> data;
}
