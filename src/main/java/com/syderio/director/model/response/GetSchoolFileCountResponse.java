/*
 * Carries a status code, a message and school-wide file counters: the picture count, the video
 * count and the total video length.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetSchoolFileCountResponse implements Serializable {
    public int code;
    public String msg;
    public SchoolFileCount data;


    public class SchoolFileCount implements Serializable {
        public int PicCount;// 动态图片总条数
        public int VideoCount;// 动态视频总条数
        public int VideoTimeLength;// 当前学校所有视频总时长
    }
}
