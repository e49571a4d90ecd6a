/*
 * Bundles a type, an id string and a date for marking students off the bus, set through the
 * constructor or through setters.
 */
package com.syderio.director.model.request;

public class SetStudentOffBusRequest {


    /**
     * 服务端确定类型
     */
    private int Type;

    /**
     * 确定按钮后服务器给的ids,以“,“分隔
     */
    private String Ids;

    /**
     * 当前日期
     */
    private String Date;

    /**
     * Parameter order is ids, type, date, which differs from the field order Type, Ids, Date.
     */
    public SetStudentOffBusRequest(String ids, int type, String date) {
        this.Type = type;
        this.Ids = ids;
        this.Date = date;
    }


    public SetStudentOffBusRequest() {
    }

    public String getDate() {
        return Date;
    }

    public String getIds() {
        return Ids;
    }

    public int getType() {
        return Type;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setIds(String Ids) {
        this.Ids = Ids;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

}
