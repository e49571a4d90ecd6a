/*
 * One date's videos with that day's video count and point total.
 */
package com.syderio.director.model.data;

import java.io.Serializable;
import java.util.List;

public class VideoOneDate implements Serializable {
    public String Date;//日期
    public int count1;//日视频数
    public int count2;//日点赞数总计
    public List<Video> Videos;
}
