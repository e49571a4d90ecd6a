/*
 * Serializable notice category with a name, an int code, a selection flag and its NoticeTemplate
 * list, which stays null until assigned.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeCategory implements Serializable {

    public String CategoryName;
    public int Category;
    public boolean selected;
    public ArrayList<NoticeTemplate> Templates;

}
