/*
 * Holds one questionnaire form title with its id, name, type and a checked flag for selection.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * Description  调问题中的批改问卷获取所有的问卷中表单标题的返回值实体类
 */

public class MarkBean implements Serializable {

    public String Id;
    public String Name;
    public int Type;
    public boolean isChecked;

    /**
     * Returns Name, so any list that renders items through toString shows the title, or null when
     * Name is unset.
     */
    @Override
    public String toString() {
        return Name;
    }
}
