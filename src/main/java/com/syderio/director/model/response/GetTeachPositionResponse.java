/*
 * Carries a status code, a message and a list of position entries, each a key and name pair.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取老师职务的返回数据
 */
public class GetTeachPositionResponse implements Serializable {
    public int code;
    public String msg;
    public List<TeachPositionData> data;

    public class TeachPositionData implements Serializable {
        public String Key;
        public String Name;
    }
}
