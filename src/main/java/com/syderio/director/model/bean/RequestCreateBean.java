/*
 * Plain request body with a remark, a title, int type and level values, and an album id.
 */
package com.syderio.director.model.bean;

public class RequestCreateBean {
    public String remark;
    public String title;
    public int type;
    public int level;
    public String albumId;
}
