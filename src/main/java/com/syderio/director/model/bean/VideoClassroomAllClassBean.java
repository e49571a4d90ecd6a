/*
 * Node of the class tree: isRoot marks a root and rootId names its root; the no-arg constructor
 * leaves isRoot false and every string null.
 */
package com.syderio.director.model.bean;

/**
 * 全部班级bean
 */
public class VideoClassroomAllClassBean {
    public boolean isRoot;//是否是ROOT
    public String rootId;//根节点Id
    public String name;//节点Name
    public String id;//节点ID

    public VideoClassroomAllClassBean() {
    }

    public VideoClassroomAllClassBean(boolean isRoot, String rootId, String name, String id) {
        this.isRoot = isRoot;
        this.rootId = rootId;
        this.name = name;
        this.id = id;
    }
}
