/*
 * Serializable key, name and value triple that works as a wheel picker item; getName and toString
 * both return Name.
 */
package com.syderio.director.model.bean;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.entity.WheelItem;

import java.io.Serializable;

public class CustomKeyValue implements Serializable, WheelItem {
    public String Key;
    public String Name;
    public String Value;

    public String path;

    @Override
    public String getName() {
        return Name;
    }

    /**
     * Returns Name, so adapters that render through toString show the name.
     */
    @NonNull
    @Override
    public String toString() {
        return Name;
    }
}
