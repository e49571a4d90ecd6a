/*
 * Carries the class chosen on a photo screen: its name, id and the index of the selected item.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventPhotosSelectClass implements Serializable {
    private int CurrentItem; // 当前选中的班级列表
    private String className; // 当前选中的班级列表
    private String classId; // 当前选中的班级列表

    /**
     * Arguments are name then id; both are Strings, so swapping them compiles but stores each in
     * the other field.
     */
    public MessageEventPhotosSelectClass(String className, String classId, int currentItem) {
        super();
        this.classId = classId;
        this.className = className;
        // The index is stored as given; no range check is made against any list.
        CurrentItem = currentItem;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getCurrentItem() {
        return CurrentItem;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCurrentItem(int currentItem) {
        CurrentItem = currentItem;
    }
}
