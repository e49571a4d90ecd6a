/*
 * Summarizes one article: id, title, description, preview image, writer and boxed like, report and
 * read counts that may be null.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class InformationBean implements Serializable {

    public String ID;
    public String Title;
    public String Description;
    public String PreviewImgPath;
    public Long LikedCount;
    public Long ReportedCount;
    public Long ReadCount;
    public String WriterName;
}
