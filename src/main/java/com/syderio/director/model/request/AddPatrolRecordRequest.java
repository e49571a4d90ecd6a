/*
 * Holds a patrol record's title, text and images as public fields, filled directly or through the
 * three-argument constructor.
 */
package com.syderio.director.model.request;

public class AddPatrolRecordRequest {

    /**
     * 标题
     */
    public String Title;

    /**
     * 记录内容
     */
    public String Content;

    /**
     * 图片
     */
    public String Imgs;

    public AddPatrolRecordRequest() {
    }

    public AddPatrolRecordRequest(String title, String content, String imgs) {
        Title = title;
        Content = content;
        Imgs = imgs;
    }
}
