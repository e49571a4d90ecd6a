/*
 * Serializable group of ChatGroupListBean entries labelled by id, name and student count, with an
 * isShow flag; it is built empty and filled by setters, or built in one call.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.List;

public class ChatGroupListForBabyBean implements Serializable {

    private String ID;
    private String Name;
    private List<ChatGroupListBean> data;
    private int StudentCount;
    private boolean isShow;

    /**
     * Leaves every field unset, so data stays null and callers must check it before iterating.
     */
    public ChatGroupListForBabyBean() {
    }

    public List<ChatGroupListBean> getData() {
        return data;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public int getStudentCount() {
        return StudentCount;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Keeps the passed reference without copying, so later edits to that list show up here.
     */
    public void setData(List<ChatGroupListBean> data) {
        this.data = data;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStudentCount(int studentCount) {
        StudentCount = studentCount;
    }

    /**
     * Argument order is ID, name, studentCount, isShow, data, unlike the field order; the list
     * reference is stored as given, not copied.
     */
    public ChatGroupListForBabyBean(String ID, String name, int studentCount, boolean isShow, List<ChatGroupListBean> data) {
        this.ID = ID;
        Name = name;
        StudentCount = studentCount;
        this.isShow = isShow;
        this.data = data;
    }
}
