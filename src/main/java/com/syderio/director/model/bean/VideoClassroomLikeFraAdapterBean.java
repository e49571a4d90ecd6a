/*
 * List item with name, position, head image path, a like flag starting false and a count.
 */
package com.syderio.director.model.bean;

public class VideoClassroomLikeFraAdapterBean {
    public String name;
    public String position;
    public String headPath;
    public String Id;
    public boolean isLike=false;
    public int likeCount;
}
