package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * CREATETIME is kept as raw text; no date type is used.
 */
public class Help implements Serializable {


    /**
     * HELPER_ID : 帮助类型ID
     * TITLE : 帮助标题
     * CONTENT : 帮助内容
     * FilePath : 帮助视频链接地址
     */

    public String CREATETIME;
    public String HELPER_ID;
    public String TITLE;
    public String CONTENT;
    public String FilePath;


}
