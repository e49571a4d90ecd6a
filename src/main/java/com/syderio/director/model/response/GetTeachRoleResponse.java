/*
 * Carries a status code, a message and a list of role entries, each a key and name pair.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取老师角色的返回数据
 */
public class GetTeachRoleResponse implements Serializable {
    public int code;
    public String msg;
    public List<TeachRoleData> data;

    public class TeachRoleData implements Serializable {
        public String Key;
        public String Name;
    }
}
