/*
 * Ranking entry with a head image, an int order index and score, a name, an id, a class name and a
 * date.
 */
package com.syderio.director.model.bean;

public class RankDetailBean {
    public String HeadImg;
    public int OrderIndex;
    public String Name;
    public int Score;
    public String Id;
    public String ClassName;
    public String Date;
}
