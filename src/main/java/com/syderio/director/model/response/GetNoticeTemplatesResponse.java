/*
 * Returns an ArrayList of NoticeCategory entries as data, beside a numeric code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.NoticeCategory;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNoticeTemplatesResponse implements Serializable {

    public int code;
    public String msg;

    public ArrayList<NoticeCategory> data;
}
