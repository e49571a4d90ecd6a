/*
 * Carries a type code and two boxed counts, so a receiver can tell which pair of numbers it got.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * 五个接口
 * 1.作业list未读数和待回复数
 * 2.家园联系轨迹未读数
 * 3.班级评论全部未读
 * 4.班级评论我的评论未读
 * 5.班级评论学校发布
 */
public class MessageEventCount implements Serializable {

    private int type;//评论 相册 家园详情
    /**
     * Boxed Integers, so either count may be null, and unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer firstCount;
    private Integer secondCount;

    public MessageEventCount(int type, Integer firstCount, Integer secondCount) {
        super();
        this.type = type;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
    }

    /**
     * Leaves type at 0 and both counts null until the setters run.
     */
    public MessageEventCount() {
        super();
    }

    public Integer getFirstCount() {
        return firstCount;
    }

    public Integer getSecondCount() {
        return secondCount;
    }

    public int getType() {
        return type;
    }

    public void setFirstCount(Integer firstCount) {
        this.firstCount = firstCount;
    }

    public void setSecondCount(Integer secondCount) {
        this.secondCount = secondCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
