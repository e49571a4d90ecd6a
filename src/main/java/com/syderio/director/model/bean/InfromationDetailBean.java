/*
 * Extends the article summary with a content URL and whether it is liked and was reported today.
 */
package com.syderio.director.model.bean;

public class InfromationDetailBean extends InformationBean {

    public String ContentUrl;
    public boolean Liked;
    public boolean TodayReported;

}
