/*
 * Serializable class summary that also acts as a first-level picker entry: its id, name and
 * second-level list come from ClassId, ClassName and listSeconds.
 */
package com.syderio.director.model.bean;

import cn.qqtheme.framework.entity.LinkageFirst;
import cn.qqtheme.framework.entity.WheelItem;

import java.io.Serializable;
import java.util.List;

public class ClassInfoSimple implements Serializable, LinkageFirst, WheelItem {

    public int CommentCount;
    public int Grade;
    public String Headmaster;
    public String HeadmasterImageUrl;
    public String ClassName;
    public String TeacherName;
    public String ClassId;
    public int StudentCount;
    public int VideoCount;
    public int PicCount;

    public String TeacherImgPath;

    /**
     * 是否选中
     */
    public boolean isChecked;

    public String ImgPath;

    public List<StudentDetailInfo> listSeconds;

    @Override
    public Object getId() {
        // ClassId serves as the picker identifier.
        return ClassId;
    }

    @Override
    public String getName() {
        return ClassName;
    }

    /**
     * Hands back listSeconds as it is, raw-typed, so a null or unassigned list reaches the picker
     * unchanged.
     */
    @Override
    public List getSeconds() {
        return listSeconds;
    }
}
