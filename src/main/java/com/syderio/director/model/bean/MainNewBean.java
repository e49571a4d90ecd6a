/*
 * Describes one main-screen entry: a display name, an icon resource id and an optional
 * BaseActivity subclass to open.
 */
package com.syderio.director.model.bean;

import com.syderio.director.ui.base.BaseActivity;

public class MainNewBean {

    public String name;
    public int iconRes;
    public Class<? extends BaseActivity> openClass;

    /**
     * Leaves openClass null, so callers of getOpenClass must handle an entry that opens nothing.
     */
    public MainNewBean(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    /**
     * The bounded wildcard only accepts BaseActivity or its subclasses as the class to open.
     */
    public MainNewBean(String name, int iconRes, Class<? extends BaseActivity> openClass) {
        this.name = name;
        this.iconRes = iconRes;
        this.openClass = openClass;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public Class<? extends BaseActivity> getOpenClass() {
        return openClass;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Sets name; there is no setName, so callers must use this plural form.
     */
    public void setNames(String name) {
        this.name = name;
    }

    public void setOpenClass(Class<? extends BaseActivity> openClass) {
        this.openClass = openClass;
    }
}
